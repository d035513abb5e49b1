// Stand-in for IndustrialCraft 2's recipe API: the macerator's recipes by item id and damage.
package ic2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class Ic2Recipes {
    private static final List<ItemStack[]> macerator = new ArrayList<ItemStack[]>();

    public static void addMaceratorRecipe(ItemStack input, ItemStack output) {
        macerator.add(new ItemStack[] {input, output});
    }

    /** The output for one of the input; adjustInput takes that one off the input stack. */
    public static ItemStack getMaceratorOutputFor(ItemStack input, boolean adjustInput) {
        for (ItemStack[] recipe : macerator)
            if (recipe[0].itemID == input.itemID && recipe[0].getItemDamage() == input.getItemDamage()) {
                if (adjustInput)
                    input.stackSize--;
                return recipe[1].copy();
            }
        return null;
    }
}
