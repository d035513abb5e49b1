// Stand-in for the game's crafting recipe interface (named IRecipe in the mapped game).
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface IRecipe {
    boolean matches(InventoryCrafting grid, World world);

    ItemStack getCraftingResult(InventoryCrafting grid);

    ItemStack getRecipeOutput();
}
