// Stand-in for NEI's positioned stack: the alternatives shown at one place of a recipe, and the one rendered.
package codechicken.nei;

import net.minecraft.item.ItemStack;

public class PositionedStack {
    public int relx;
    public int rely;
    public ItemStack[] items;
    public ItemStack item;

    public PositionedStack(ItemStack stack, int x, int y) {
        this(new ItemStack[] {stack}, x, y);
    }

    public PositionedStack(ItemStack[] stacks, int x, int y) {
        items = stacks;
        relx = x;
        rely = y;
        setPermutationToRender(0);
    }

    public void setPermutationToRender(int index) {
        item = items[index];
    }
}
