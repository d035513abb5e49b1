// Stand-in for the game's furnace recipes (named FurnaceRecipes in the mapped game), by item id and damage.
package net.minecraft.item.crafting;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class FurnaceRecipes {
    private static final FurnaceRecipes smeltingBase = new FurnaceRecipes();

    private final Map<List<Integer>, ItemStack> results = new HashMap<List<Integer>, ItemStack>();

    public static FurnaceRecipes smelting() {
        return smeltingBase;
    }

    public void addSmelting(int itemID, int metadata, ItemStack result) {
        results.put(Arrays.asList(itemID, metadata), result);
    }

    public ItemStack getSmeltingResult(ItemStack input) {
        return input == null ? null : results.get(Arrays.asList(input.itemID, input.getItemDamage()));
    }
}
