/*
 * Runs Main end to end on the jar named by the mod.jar system property and checks what it prints.
 * An install record is written one level above the directory given as
 * minecraft.applet.TargetDirectory, and System.out is swapped for a buffer. Both the property and
 * the stream are restored in finally, even when main throws.
 */
package fzo.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startsTheModJarAsFmlDoes() throws Exception {
        FileOutputStream file = new FileOutputStream(new File(folder.getRoot(), ".fzo-installed.json"));
        file.write("{\"schema\": 1, \"id\": \"industrial\", \"version\": \"2.4.1-r17\"}".getBytes("UTF-8"));
        file.close();
        System.setProperty("minecraft.applet.TargetDirectory", new File(folder.getRoot(), ".minecraft").getPath());
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Main.main(new String[] {System.getProperty("mod.jar")});
        } finally {
            System.setOut(out);
            System.clearProperty("minecraft.applet.TargetDirectory");
        }
        String lines = printed.toString("UTF-8");
        // Splitting on the literal prefix gives one more piece than there are matches, so 13
        // prefixed lines are expected.
        assertEquals(13, lines.split("\\[FZO ").length - 1);
        assertTrue(lines, lines.contains("[FZO Railcraft Recipes] Patched railcraft.common.util.crafting.RotorRepairRecipe"));
        assertTrue(lines, lines.contains("\nPASS: two independent recipes"));
        // The backreference requires the reply nonce to equal the challenge nonce. The version
        // must be the one in the install record, on the last line.
        assertTrue(lines, lines.matches("(?s).*Version challenge (\\d+): reply nonce \\1, version 2.4.1-r17\n"));
    }
}
