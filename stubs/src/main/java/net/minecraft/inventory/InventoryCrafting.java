// Stand-in for the game's crafting grid (named InventoryCrafting in the mapped game).
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryCrafting implements IInventory {
    private final ItemStack[] stacks;
    private final int width;

    public InventoryCrafting(Container container, int width, int height) {
        this.width = width;
        stacks = new ItemStack[width * height];
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setInventorySlotContents(int slot, ItemStack stack) {
        stacks[slot] = stack;
    }

    /**
     * There is no bounds check here, whereas the game gives null outside the grid's width.
     */
    public ItemStack getStackInRowAndColumn(int column, int row) {
        return stacks[column + row * width];
    }
}
