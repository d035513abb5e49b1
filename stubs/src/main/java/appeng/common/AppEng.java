// Stand-in for Applied Energistics' start: sets its materials and registers the recipes they need, cheap
// knife-made uncooked processors among them.
package appeng.common;

import appeng.api.Materials;

import ic2.api.Ic2Recipes;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.FurnaceRecipes;

public class AppEng {
    private static final int MATERIALS = 4362 + 256, REDSTONE = 331, GOLD = 266, DIAMOND = 264;

    public static void start() {
        Materials.matQuartz = material(0);
        Materials.matQuartzDust = material(1);
        Materials.matSilicon = material(2);
        Materials.matProcessorBasicUncooked = material(3);
        Materials.matProcessorAdvancedUncooked = material(4);
        Materials.matProcessorBasic = material(5);
        Materials.matProcessorAdvanced = material(6);

        processor(Materials.matProcessorBasicUncooked, Materials.matProcessorBasic, GOLD);
        processor(Materials.matProcessorAdvancedUncooked, Materials.matProcessorAdvanced, DIAMOND);
        smelt(Materials.matQuartzDust, Materials.matSilicon);
        Ic2Recipes.addMaceratorRecipe(Materials.matQuartz.copy(), Materials.matQuartzDust.copy());
    }

    private static ItemStack material(int damage) {
        return new ItemStack(MATERIALS, 1, damage);
    }

    private static void processor(ItemStack uncooked, ItemStack processor, int metal) {
        CraftingManager.getInstance().addRecipe(uncooked.copy(), " K ", "RMR", " S ",
                'K', new ItemStack(AppEngConfiguration.toolQuartzKnife + 256, 1, 32767),
                'R', new ItemStack(REDSTONE, 1, 0), 'M', new ItemStack(metal, 1, 0), 'S', Materials.matSilicon.copy());
        smelt(uncooked, processor);
    }

    private static void smelt(ItemStack input, ItemStack result) {
        FurnaceRecipes.smelting().addSmelting(input.itemID, input.getItemDamage(), result.copy());
    }
}
