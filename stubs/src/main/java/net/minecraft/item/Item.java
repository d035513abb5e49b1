// Stand-in for the game's item (named Item in the mapped game): registered by id in itemsList.
package net.minecraft.item;

public class Item {
    public static final Item[] itemsList = new Item[32000];

    public final int itemID;
    protected int maxStackSize = 64;
    protected boolean hasSubtypes;

    public Item(int id) {
        itemID = 256 + id;
        itemsList[itemID] = this;
    }

    public boolean getHasSubtypes() {
        return hasSubtypes;
    }

    public int getItemStackLimit() {
        return maxStackSize;
    }
}
