// Stand-in for FML's post-initialization event, handed to a mod's @Mod.PostInit method.
package cpw.mods.fml.common.event;

public class FMLPostInitializationEvent {
}
