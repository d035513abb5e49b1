// Stand-in for the game's inventory interface (named IInventory in the mapped game).
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {
    ItemStack getStackInSlot(int slot);

    void setInventorySlotContents(int slot, ItemStack stack);
}
