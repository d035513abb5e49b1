// Stand-in for Applied Energistics' configuration: the options and item ids that other mods read.
package appeng.common;

public class AppEngConfiguration {
    public static boolean useBuildcraftChips = false;
    public static int toolQuartzKnife = 4370;
}
