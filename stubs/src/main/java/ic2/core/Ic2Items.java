// Stand-in for IndustrialCraft 2's item table: the stacks other mods read.
package ic2.core;

import net.minecraft.item.ItemStack;

public class Ic2Items {
    public static ItemStack rubberSapling = new ItemStack(243, 1, 0);
    public static ItemStack plantBall = new ItemStack(30245, 1, 0);
}
