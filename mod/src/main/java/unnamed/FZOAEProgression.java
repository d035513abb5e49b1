/*
 * Swaps the uncooked basic and advanced processor crafting recipes from Applied Energistics for
 * new ones, after all mods have loaded, and offers a check that the swap worked. At post-init it
 * removes every recipe whose output is one of the two uncooked processors, requires that exactly
 * two were removed, and then registers one shaped recipe for each. verifyRecipes depends on that
 * count, so it only runs after init. It crafts the new pattern in a virtual grid, checks that the
 * older knife-based layout is rejected, and confirms the smelting and IC2 maceration links.
 */
package unnamed;

import appeng.api.Materials;
import appeng.common.AppEngConfiguration;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.item.crafting.IRecipe;

import java.util.Iterator;

@Mod(
        modid = "FZOAEProgression",
        name = "FZO AE Progression",
        version = "1.0.0",
        dependencies = "required-after:AppliedEnergistics",
        acceptedMinecraftVersions = "[1.4.7]"
)

public class FZOAEProgression {
    /**
     * Count of processor recipes removed by init; verifyRecipes treats any value other than 2 as
     * "not initialized".
     */
    public static int removedRecipes;

    @Mod.PostInit
    public void init(final FMLPostInitializationEvent e) {
        // Startup stops here when the AE config option is true, so the recipe replacement only
        // runs with useBuildcraftChips=false.
        if (AppEngConfiguration.useBuildcraftChips)
            throw new IllegalStateException("FZO AE requires useBuildcraftChips=false");

        // Removing through the iterator lets entries be dropped while the list is being walked.
        final Iterator<IRecipe> it = CraftingManager.getInstance().getRecipeList().iterator();
        while (it.hasNext()) {
            final ItemStack output = it.next().getRecipeOutput();
            if (same(output, Materials.matProcessorBasicUncooked)
                    || same(output, Materials.matProcessorAdvancedUncooked)) {
                it.remove();
                removedRecipes++;
            }
        }
        // If AE registered more or fewer than one recipe per processor, startup fails instead of
        // running with a half-replaced recipe set.
        if (removedRecipes != 2)
            throw new IllegalStateException("Unexpected AE processor recipes: " + removedRecipes);

        add(Materials.matProcessorBasicUncooked, 266);
        add(Materials.matProcessorAdvancedUncooked, 264);
        System.out.println("[FZO AE] Independent processor recipes installed (gold/diamond x2).");
    }

    /**
     * Registers the shaped pattern RQR/MSM/RQR: four of item 331, two quartz, two of the metal
     * item ID, and silicon in the centre. Each ingredient and the result are fresh copies, so the
     * recipe holds no shared Materials stacks.
     */
    private static void add(final ItemStack result, final int metal) {
        CraftingManager.getInstance().addRecipe(result.copy(),
                new Object[]{"RQR", "MSM", "RQR", 'R',
                        new ItemStack(331, 1, 0), 'Q', Materials.matQuartz.copy(),
                        'M', new ItemStack(metal, 1, 0), 'S', Materials.matSilicon.copy()});
    }

    /**
     * Matches item ID and damage only, ignoring stack size and NBT; a null a gives false, while b
     * must not be null.
     */
    private static boolean same(final ItemStack a, final ItemStack b) {
        return a != null && a.itemID == b.itemID && a.getItemDamage() == b.getItemDamage();
    }

    public static String verifyRecipes() {
        if (removedRecipes != 2)
            throw new AssertionError("Addon not initialized");

        // Pass 0 checks the basic processor with metal 266, and pass 1 checks the advanced
        // processor with metal 264.
        for (int i = 0; i < 2; i++) {
            final ItemStack result = i == 0
                    ? Materials.matProcessorBasicUncooked
                    : Materials.matProcessorAdvancedUncooked;
            final int metal = i == 0 ? 266 : 264;
            int count = 0;
            IRecipe recipe = null;
            for (final Object candidate : CraftingManager.getInstance().getRecipeList())
                if (same(((IRecipe) candidate).getRecipeOutput(), result)) {
                    count++;
                    recipe = (IRecipe) candidate;
                }
            // Exactly one recipe may produce the output; zero or duplicates fail.
            if (count != 1)
                throw new AssertionError("Processor recipe count: " + count);

            // Dummy container so a crafting grid can be filled outside any GUI
            final Container c = new Container() {
                public boolean canInteractWith(final EntityPlayer p) { return true; }
            };
            final InventoryCrafting grid = new InventoryCrafting(c, 3, 3);
            // Row-major copy of the add pattern, so slot 3 is the left M of the middle row.
            final ItemStack[] stacks = new ItemStack[]{
                    new ItemStack(331, 1, 0), Materials.matQuartz.copy(),
                    new ItemStack(331, 1, 0), new ItemStack(metal, 1, 0),
                    Materials.matSilicon.copy(), new ItemStack(metal, 1, 0),
                    new ItemStack(331, 1, 0), Materials.matQuartz.copy(),
                    new ItemStack(331, 1, 0)
            };
            for (int s = 0; s < 9; s++) grid.setInventorySlotContents(s, stacks[s]);
            // The world argument is null, so these checks depend only on the grid contents.
            if (!recipe.matches(grid, null)
                    || !same(recipe.getCraftingResult(grid), result))
                throw new AssertionError("New recipe fails");

            // With one metal removed, the recipe must no longer match.
            grid.setInventorySlotContents(3, null);
            if (recipe.matches(grid, null))
                throw new AssertionError("Missing second metal accepted");

            // Lay out the cheaper knife-based pattern; no remaining recipe may accept it
            for (int s = 0; s < 9; s++) grid.setInventorySlotContents(s, null);
            // The config value plus 256 forms the item ID used for the knife stack.
            grid.setInventorySlotContents(1,
                    new ItemStack(AppEngConfiguration.toolQuartzKnife + 256, 1, 0));
            grid.setInventorySlotContents(3, new ItemStack(331, 1, 0));
            grid.setInventorySlotContents(4, new ItemStack(metal, 1, 0));
            grid.setInventorySlotContents(5, new ItemStack(331, 1, 0));
            grid.setInventorySlotContents(7, Materials.matSilicon.copy());
            for (final Object candidate : CraftingManager.getInstance().getRecipeList())
                if (same(((IRecipe) candidate).getRecipeOutput(), result)
                        && ((IRecipe) candidate).matches(grid, null))
                    throw new AssertionError("Old cheap recipe remains");

            final ItemStack processor = i == 0 ? Materials.matProcessorBasic : Materials.matProcessorAdvanced;
            if (!same(FurnaceRecipes.smelting().getSmeltingResult(result), processor))
                throw new AssertionError("Processor smelting missing");
        }
        if (!same(FurnaceRecipes.smelting().getSmeltingResult(Materials.matQuartzDust), Materials.matSilicon))
            throw new AssertionError("Silicon smelting missing");

        // Reflection failures such as a missing IC2 class become AssertionError. AssertionError
        // itself is not an Exception, so it passes through this catch unwrapped.
        try {
            final Class<?> ic2 = Class.forName("ic2.api.Ic2Recipes");
            if (!same((ItemStack) ic2.getMethod("getMaceratorOutputFor",
                            ItemStack.class, boolean.class)
                            .invoke(null, Materials.matQuartz.copy(), false),
                    Materials.matQuartzDust))
                throw new AssertionError("IC2 quartz maceration missing");
        } catch (final Exception e) {
            throw new AssertionError(e);
        }
        return "PASS: two independent recipes, missing-metal and old-recipe rejection, processor/silicon smelting, IC2 quartz maceration";
    }
}
