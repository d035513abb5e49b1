// Stand-in for FML's core-mod loading plugin interface, named by a mod jar's FMLCorePlugin manifest entry.
package cpw.mods.fml.relauncher;

public interface IFMLLoadingPlugin {
    String[] getASMTransformerClass();
}
