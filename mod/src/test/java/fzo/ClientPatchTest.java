/*
 * Runs the chunk sync and creeper fuse transformers directly on made-up bytes, outside the game
 * loader, and checks that each touches only its own class name.
 */
package fzo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import cpw.mods.fml.relauncher.IClassTransformer;

/** The chunk sync and creeper fuse patches touch only the real ayn and qc. */
public class ClientPatchTest {
    /**
     * The expected refusal message ends with this text when the bytes are {1, 2, 3}.
     */
    private static final String SHA_256_OF_1_2_3 = "039058c6f2c0cb492c533b0a4d14ef77cc0f78abccced5287d84a1a2011cfb81";

    /**
     * For another class name the very same array comes back. For the patched name, null stays null
     * and any other bytes fail with the refusal text followed by the constant.
     */
    private static void check(String transformer, String patched, String refusal) throws Exception {
        // Loaded by name through the test's own loader, so the transformer needs only a public
        // no-argument constructor.
        IClassTransformer instance = (IClassTransformer) Class.forName(transformer).getConstructor().newInstance();
        byte[] bytes = {1, 2, 3};
        assertSame(bytes, instance.transform("zz", bytes));
        assertNull(instance.transform(patched, null));
        try {
            instance.transform(patched, bytes);
            fail("unknown " + patched + " patched");
        } catch (IllegalStateException expected) {
            assertEquals(refusal + SHA_256_OF_1_2_3, expected.getMessage());
        }
    }

    @Test
    public void chunkSyncRefusesAnUnknownChunkProvider() throws Exception {
        check("ChunkSyncTransformer", "ayn", "Unrecognized client chunk provider SHA-256: ");
    }

    @Test
    public void creeperFuseRefusesAnUnknownCreeper() throws Exception {
        check("CreeperFuseTransformer", "qc", "Unrecognized client creeper SHA-256: ");
    }
}
