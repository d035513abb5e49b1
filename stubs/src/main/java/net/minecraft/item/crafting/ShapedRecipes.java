// Stand-in for the game's shaped recipe (named ShapedRecipes in the mapped game): its pattern may sit anywhere
// in the 3x3 grid, every other cell empty; damage 32767 in the pattern accepts any damage.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ShapedRecipes implements IRecipe {
    private final int width;
    private final int height;
    private final ItemStack[] items;
    private final ItemStack output;

    public ShapedRecipes(int width, int height, ItemStack[] items, ItemStack output) {
        this.width = width;
        this.height = height;
        this.items = items;
        this.output = output;
    }

    /**
     * The game also tries each placement mirrored left to right, but this stub matches the pattern
     * only as written.
     */
    public boolean matches(InventoryCrafting grid, World world) {
        for (int left = 0; left <= 3 - width; left++)
            for (int top = 0; top <= 3 - height; top++)
                if (matchesAt(grid, left, top))
                    return true;
        return false;
    }

    private boolean matchesAt(InventoryCrafting grid, int left, int top) {
        for (int x = 0; x < 3; x++)
            for (int y = 0; y < 3; y++) {
                int column = x - left, row = y - top;
                ItemStack expected = column >= 0 && row >= 0 && column < width && row < height
                        ? items[column + row * width] : null;
                ItemStack actual = grid.getStackInRowAndColumn(x, y);
                if (expected == null ? actual != null : actual == null || actual.itemID != expected.itemID
                        || expected.getItemDamage() != 32767 && expected.getItemDamage() != actual.getItemDamage())
                    return false;
            }
        return true;
    }

    public ItemStack getCraftingResult(InventoryCrafting grid) {
        return output.copy();
    }

    public ItemStack getRecipeOutput() {
        return output;
    }
}
