// Stand-in for NEI's recipe handler base: the recipes it shows, each as positioned ingredients and a result.
package codechicken.nei.recipe;

import java.util.ArrayList;
import java.util.List;

import codechicken.nei.PositionedStack;

public abstract class TemplateRecipeHandler {
    /**
     * NEI's CachedRecipe is abstract and gives these through overridden getters, while this stub
     * stores them as fields.
     */
    public static class CachedRecipe {
        public final List<PositionedStack> ingredients;
        public final PositionedStack result;

        public CachedRecipe(List<PositionedStack> ingredients, PositionedStack result) {
            this.ingredients = ingredients;
            this.result = result;
        }
    }

    public ArrayList<CachedRecipe> arecipes = new ArrayList<CachedRecipe>();

    public int numRecipes() {
        return arecipes.size();
    }

    public List<PositionedStack> getIngredientStacks(int recipe) {
        return arecipes.get(recipe).ingredients;
    }

    public PositionedStack getResultStack(int recipe) {
        return arecipes.get(recipe).result;
    }
}
