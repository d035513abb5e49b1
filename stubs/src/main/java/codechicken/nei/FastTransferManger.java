// Stand-in for NEI's slot clicker: a shift-click (modifier 1) moves the slot's stack into the player's
// inventory, first onto stacks it can join, then into empty slots, as far as it fits.
package codechicken.nei;

import codechicken.core.inventory.InventoryUtils;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class FastTransferManger {
    public static void clickSlot(GuiContainer window, int slotIndex, int button, int modifier) {
        Slot slot = window.inventorySlots.inventorySlots.get(slotIndex);
        ItemStack stack = slot.getStack();
        if (modifier != 1 || stack == null)
            return;
        ItemStack[] main = null;
        for (Slot other : window.inventorySlots.inventorySlots)
            if (other.inventory instanceof InventoryPlayer)
                main = ((InventoryPlayer) other.inventory).mainInventory;
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < main.length && stack.stackSize > 0; i++) {
                if (pass == 0 ? !InventoryUtils.canStack(main[i], stack) : main[i] != null)
                    continue;
                if (main[i] == null) {
                    main[i] = stack.copy();
                    main[i].stackSize = 0;
                }
                int moved = Math.min(stack.stackSize, stack.getMaxStackSize() - main[i].stackSize);
                main[i].stackSize += moved;
                stack.stackSize -= moved;
            }
        slot.putStack(stack.stackSize > 0 ? stack : null);
    }
}
