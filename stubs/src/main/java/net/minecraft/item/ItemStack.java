// Stand-in for the game's item stack (named ItemStack in the mapped game).
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {
    public int stackSize;
    public int itemID;
    public NBTTagCompound stackTagCompound;
    private int itemDamage;

    public ItemStack(int id, int size, int damage) {
        itemID = id;
        stackSize = size;
        itemDamage = damage;
    }

    public Item getItem() {
        return Item.itemsList[itemID];
    }

    public int getItemDamage() {
        return itemDamage;
    }

    public boolean getHasSubtypes() {
        return getItem() != null && getItem().getHasSubtypes();
    }

    /**
     * An unregistered id gives 64 here, whereas the game's version fails on the null item.
     */
    public int getMaxStackSize() {
        return getItem() == null ? 64 : getItem().getItemStackLimit();
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(itemID, stackSize, itemDamage);
        if (stackTagCompound != null)
            copy.stackTagCompound = stackTagCompound.copy();
        return copy;
    }
}
