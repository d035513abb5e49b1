// Stand-in for the game's container slot (named Slot in the mapped game): one slot of an inventory.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class Slot {
    public final IInventory inventory;
    private final int slotIndex;
    public int slotNumber;

    public Slot(IInventory inventory, int index) {
        this.inventory = inventory;
        slotIndex = index;
    }

    public ItemStack getStack() {
        return inventory.getStackInSlot(slotIndex);
    }

    public boolean getHasStack() {
        return getStack() != null;
    }

    public void putStack(ItemStack stack) {
        inventory.setInventorySlotContents(slotIndex, stack);
    }
}
