// Stand-in for NEI's shaped crafting recipe handler.
package codechicken.nei.recipe;

public class ShapedRecipeHandler extends TemplateRecipeHandler {
}
