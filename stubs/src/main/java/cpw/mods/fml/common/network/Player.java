// Stand-in for FML's Player marker interface, the sender of a custom packet.
package cpw.mods.fml.common.network;

public interface Player {
}
