// Stand-in for IndustrialCraft 2's recipe handler in NEI, showing its shaped recipes.
package ic2.neiIntegration.core;

import codechicken.nei.recipe.ShapedRecipeHandler;

public class AdvRecipeHandler extends ShapedRecipeHandler {
}
