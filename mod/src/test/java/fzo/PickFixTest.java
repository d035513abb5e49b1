/*
 * Checks the pickfix Transformer. Blocks runs in the game loader and requires every listed block
 * class to declare h itself. It then calls h on blocks at positions set up on a yc, where the
 * answer depends on the block class and on what was stored there. The last test feeds the
 * transformer compiled bytes directly: a second pass over a patched class fails, other names pass
 * through untouched, and null stays null.
 */
package fzo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.eloraam.redpower.lighting.BlockShapedLamp;
import com.eloraam.redpower.lighting.TileShapedLamp;
import com.eloraam.redpower.world.BlockCustomLeaves;
import com.eloraam.redpower.world.BlockCustomStone;

import forestry.apiculture.gadgets.BlockAlveary;
import forestry.core.gadgets.BlockResource;
import forestry.core.gadgets.BlockSoil;
import forestry.farming.gadgets.BlockFarm;

import fzo.pickfix.Transformer;

import unnamed.all;
import unnamed.any;
import unnamed.ur;
import unnamed.yc;

public class PickFixTest {
    public static class Blocks implements Runnable {
        public void run() {
            for (Class<?> block : new Class<?>[] {all.class, BlockCustomStone.class, BlockResource.class,
                    BlockAlveary.class, BlockFarm.class, BlockSoil.class, BlockCustomLeaves.class, BlockShapedLamp.class})
                try {
                    // getDeclaredMethod ignores inherited methods, so each class must carry an h
                    // of its own.
                    block.getDeclaredMethod("h", yc.class, int.class, int.class, int.class);
                } catch (NoSuchMethodException e) {
                    fail("not patched: " + block.getName());
                }
            yc world = new yc();
            // The lamp at 1, 2, 3 is built from ur(150, 1, 11), and BlockShapedLamp's h there is
            // expected to give 11. The lamp built with null at 4, 5, 6 and the empty position 0,
            // 0, 0 both give 0.
            world.set(1, 2, 3, 6, new TileShapedLamp(new ur(150, 1, 11)));
            world.set(4, 5, 6, 6, new TileShapedLamp(null));
            world.set(7, 8, 9, 6, new any());
            assertEquals(6, new BlockCustomStone(1).h(world, 1, 2, 3));
            assertEquals(2, new BlockSoil(2).h(world, 1, 2, 3));
            assertEquals(0, new BlockCustomLeaves(3).h(world, 1, 2, 3));
            assertEquals(11, new BlockShapedLamp(4).h(world, 1, 2, 3));
            assertEquals(0, new BlockShapedLamp(4).h(world, 4, 5, 6));
            assertEquals(0, new BlockShapedLamp(4).h(world, 0, 0, 0));
            try {
                // Something other than TileShapedLamp at a lamp's position must raise
                // IllegalStateException.
                new BlockShapedLamp(4).h(world, 7, 8, 9);
                fail("a tile entity that is no lamp was read");
            } catch (IllegalStateException expected) {
            }
            // At the same position all answers 0 or 6, depending only on its constructor argument,
            // 21 or 56.
            assertEquals(0, new all(21).h(world, 1, 2, 3));
            assertEquals(6, new all(56).h(world, 1, 2, 3));
        }
    }

    @Test
    public void patchedBlocksGiveTheirPickMetadata() throws Exception {
        Game.play(Blocks.class);
    }

    @Test
    public void refusesAPatchedClassAndPassesOthers() throws Exception {
        Transformer transformer = new Transformer();
        String leaves = "com.eloraam.redpower.world.BlockCustomLeaves";
        // Game.bytes gives the class as compiled, so this is the first patch it sees.
        byte[] patched = transformer.transform(leaves, Game.bytes(leaves.replace('.', '/') + ".class"));
        try {
            transformer.transform(leaves, patched);
            fail("patched twice");
        } catch (IllegalStateException expected) {
            assertEquals("Existing override com/eloraam/redpower/world/BlockCustomLeaves", expected.getMessage());
        }
        // A name outside the list is handed back as the same array, not a copy.
        assertSame(patched, transformer.transform("com.eloraam.redpower.world.BlockCustomOre", patched));
        assertNull(transformer.transform("all", null));
    }
}
