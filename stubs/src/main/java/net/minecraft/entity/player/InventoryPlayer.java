// Stand-in for the game's player inventory (named InventoryPlayer in the mapped game): main slots and the cursor.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class InventoryPlayer implements IInventory {
    public ItemStack[] mainInventory = new ItemStack[36];
    private ItemStack itemStack;

    public ItemStack getItemStack() {
        return itemStack;
    }

    public void setItemStack(ItemStack stack) {
        itemStack = stack;
    }

    public ItemStack getStackInSlot(int slot) {
        return mainInventory[slot];
    }

    public void setInventorySlotContents(int slot, ItemStack stack) {
        mainInventory[slot] = stack;
    }
}
