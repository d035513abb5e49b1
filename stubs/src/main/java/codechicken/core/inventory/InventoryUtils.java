// Stand-in for CodeChickenCore's inventory tools: two stacks stack when id, damage and tag are the same.
package codechicken.core.inventory;

import net.minecraft.item.ItemStack;

public class InventoryUtils {
    public static boolean canStack(ItemStack a, ItemStack b) {
        return a != null && b != null && a.itemID == b.itemID && a.getItemDamage() == b.getItemDamage()
                && (a.stackTagCompound == null ? b.stackTagCompound == null : a.stackTagCompound.equals(b.stackTagCompound));
    }
}
