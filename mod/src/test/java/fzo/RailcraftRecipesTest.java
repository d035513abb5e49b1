/*
 * Checks the rotor repair and locomotive painting recipes after the Railcraft transformer has run,
 * by filling a ry through grid and calling both a(ry, null) and a(ry) on each recipe. A valid
 * layout must pass the first call and produce the expected ur from the second. Every wrong layout
 * must fail the first call and give null from the second. The last test feeds xt's bytes to the
 * transformer under RotorRepairRecipe's name and expects a refusal.
 */
package fzo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import railcraft.common.carts.ItemLocomotive;
import railcraft.common.carts.LocomotivePaintingRecipe;
import railcraft.common.items.RailcraftPartItems;
import railcraft.common.util.crafting.RotorRepairRecipe;

import unnamed.FZORailcraftTransformer;
import unnamed.ry;
import unnamed.ur;

public class RailcraftRecipesTest {
    private static final int DYE = LocomotivePaintingRecipe.DYE;

    private static ry grid(ur... stacks) {
        ry grid = new ry(3, 3);
        // Each stack goes to a with its own index, starting at 0; null entries are passed as they
        // are, and indexes past the array are never set.
        for (int i = 0; i < stacks.length; i++)
            grid.a(i, stacks[i]);
        return grid;
    }

    private static ur rotor(int size, int damage) {
        return new ur(RailcraftPartItems.TURBINE_ROTOR, size, damage);
    }

    public static class Rotors implements Runnable {
        public void run() {
            RotorRepairRecipe recipe = new RotorRepairRecipe();
            ur blade = RailcraftPartItems.getTurbineBlade();
            ry oneBlade = grid(rotor(1, 6000), blade);
            assertTrue(recipe.a(oneBlade, null));
            // A rotor made with 6000 and one blade gives a result whose j() is 3500. With three
            // blades, and the null at index 3 among them, it is 0.
            assertEquals(3500, recipe.a(oneBlade).j());
            assertEquals(0, recipe.a(grid(blade, rotor(1, 6000), blade, null, blade)).j());
            for (ry wrong : new ry[] {grid(rotor(1, 6000)), grid(rotor(1, 6000), blade, rotor(1, 0)),
                    grid(rotor(2, 6000), blade), grid(rotor(1, 6000), blade, new ur(DYE, 1, 4))}) {
                assertFalse(recipe.a(wrong, null));
                assertNull(recipe.a(wrong));
            }
        }
    }

    public static class Paint implements Runnable {
        public void run() {
            ur locomotive = new ur(ItemLocomotive.ID, 1, 0);
            LocomotivePaintingRecipe recipe = new LocomotivePaintingRecipe(locomotive);
            // Dyes sit at indexes 1 and 7 around the locomotive at 4.
            ry painted = grid(null, new ur(DYE, 1, 4), null, null, locomotive, null, null, new ur(DYE, 1, 14));
            assertTrue(recipe.a(painted, null));
            ur result = recipe.a(painted);
            assertEquals(ItemLocomotive.ID, result.c);
            assertEquals(1, result.a);
            // d holds the two dyes' third constructor arguments in index order, 4 then 14.
            assertArrayEquals(new int[] {4, 14}, (int[]) result.d);
            for (ry wrong : new ry[] {grid(null, new ur(1, 1, 0), null, null, locomotive, null, null, new ur(DYE, 1, 14)),
                    grid(null, new ur(DYE, 1, 4), null, null, locomotive),
                    grid(new ur(DYE, 1, 2), new ur(DYE, 1, 4), null, null, locomotive, null, null, new ur(DYE, 1, 14))}) {
                assertFalse(recipe.a(wrong, null));
                assertNull(recipe.a(wrong));
            }
        }
    }

    @Test
    public void bladesRepairARotor() throws Exception {
        Game.play(Rotors.class);
    }

    @Test
    public void dyesPaintALocomotive() throws Exception {
        Game.play(Paint.class);
    }

    @Test
    public void refusesARecipeWithoutBothMethods() throws Exception {
        try {
            new FZORailcraftTransformer().transform("railcraft.common.util.crafting.RotorRepairRecipe",
                    Game.bytes("unnamed/xt.class"));
            fail("patched without both methods");
        } catch (IllegalStateException expected) {
            // The message names the class in internal form, followed by 0.
            assertEquals("Recipe signature mismatch unnamed/xt 0", expected.getMessage());
        }
    }
}
