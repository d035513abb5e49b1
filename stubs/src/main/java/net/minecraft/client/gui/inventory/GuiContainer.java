// Stand-in for the game's container screen (named GuiContainer in the mapped game); nothing is drawn.
package net.minecraft.client.gui.inventory;

import net.minecraft.inventory.Container;

public class GuiContainer {
    public Container inventorySlots;

    public GuiContainer(Container container) {
        inventorySlots = container;
    }
}
