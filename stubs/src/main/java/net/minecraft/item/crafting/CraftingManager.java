// Stand-in for the game's crafting manager (named CraftingManager in the mapped game): the list of recipes.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class CraftingManager {
    private static final CraftingManager instance = new CraftingManager();

    private final List<IRecipe> recipes = new ArrayList<IRecipe>();

    public static CraftingManager getInstance() {
        return instance;
    }

    public List<IRecipe> getRecipeList() {
        return recipes;
    }

    /** Pattern rows first, then pairs of a character and the stack it stands for; a space is an empty cell. */
    public ShapedRecipes addRecipe(ItemStack result, Object... pattern) {
        List<String> rows = new ArrayList<String>();
        int i = 0;
        while (pattern[i] instanceof String)
            rows.add((String) pattern[i++]);
        Map<Character, ItemStack> keys = new HashMap<Character, ItemStack>();
        for (; i < pattern.length; i += 2)
            keys.put((Character) pattern[i], (ItemStack) pattern[i + 1]);
        int width = rows.get(0).length(), height = rows.size();
        ItemStack[] items = new ItemStack[width * height];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                items[x + y * width] = keys.get(rows.get(y).charAt(x));
        ShapedRecipes recipe = new ShapedRecipes(width, height, items, result);
        recipes.add(recipe);
        return recipe;
    }
}
