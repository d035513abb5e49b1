// Stand-in for Applied Energistics' material stacks, set when AE starts.
package appeng.api;

import net.minecraft.item.ItemStack;

public class Materials {
    public static ItemStack matQuartz;
    public static ItemStack matQuartzDust;
    public static ItemStack matSilicon;
    public static ItemStack matProcessorBasicUncooked;
    public static ItemStack matProcessorAdvancedUncooked;
    public static ItemStack matProcessorBasic;
    public static ItemStack matProcessorAdvanced;
}
