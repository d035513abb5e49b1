// Stand-in for FML's class transformer interface: the game's class loader hands each class through it.
package cpw.mods.fml.relauncher;

public interface IClassTransformer {
    byte[] transform(String name, byte[] bytes);
}
