/*
 * Checks FZOAEProgression inside a newly started game. Progression starts AE, runs init, and
 * expects the full verification text and exactly two crafting recipes left. Refusals checks each
 * way verification or init declines to proceed, with its exact message.
 */
package fzo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import appeng.common.AppEng;
import appeng.common.AppEngConfiguration;

import cpw.mods.fml.common.event.FMLPostInitializationEvent;

import net.minecraft.item.crafting.CraftingManager;

import unnamed.FZOAEProgression;

public class AEProgressionTest {
    public static class Progression implements Runnable {
        public void run() {
            AppEng.start();
            new FZOAEProgression().init(new FMLPostInitializationEvent());
            assertEquals("PASS: two independent recipes, missing-metal and old-recipe rejection, processor/silicon"
                    + " smelting, IC2 quartz maceration", FZOAEProgression.verifyRecipes());
            assertEquals(2, CraftingManager.getInstance().getRecipeList().size());
        }
    }

    public static class Refusals implements Runnable {
        public void run() {
            try {
                // Verification before any init must fail with an AssertionError, not an exception.
                FZOAEProgression.verifyRecipes();
                fail("verified before start-up");
            } catch (AssertionError expected) {
                assertEquals("Addon not initialized", expected.getMessage());
            }
            AppEng.start();
            // With the Buildcraft chip option on, init refuses before the recipe count matters.
            AppEngConfiguration.useBuildcraftChips = true;
            refused("FZO AE requires useBuildcraftChips=false");
            // The flag is reset first, so the next refusal comes from the emptied recipe list,
            // reported as a count of 0.
            AppEngConfiguration.useBuildcraftChips = false;
            CraftingManager.getInstance().getRecipeList().clear();
            refused("Unexpected AE processor recipes: 0");
        }

        private static void refused(String message) {
            try {
                new FZOAEProgression().init(new FMLPostInitializationEvent());
                fail("started");
            } catch (IllegalStateException expected) {
                assertEquals(message, expected.getMessage());
            }
        }
    }

    @Test
    public void replacesTheCheapProcessorRecipes() throws Exception {
        Game.play(Progression.class);
    }

    @Test
    public void refusesToStartOnAnotherSetUp() throws Exception {
        Game.play(Refusals.class);
    }
}
