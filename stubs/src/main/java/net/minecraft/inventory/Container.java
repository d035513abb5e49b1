// Stand-in for the game's container (named Container in the mapped game): the slots a screen shows.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;

public abstract class Container {
    public List<Slot> inventorySlots = new ArrayList<Slot>();

    protected Slot addSlotToContainer(Slot slot) {
        slot.slotNumber = inventorySlots.size();
        inventorySlots.add(slot);
        return slot;
    }

    public abstract boolean canInteractWith(EntityPlayer player);
}
