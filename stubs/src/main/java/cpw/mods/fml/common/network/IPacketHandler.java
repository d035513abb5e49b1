// Stand-in for FML's packet handler interface: FML hands it each custom packet on the mod's channels.
package cpw.mods.fml.common.network;

import unnamed.ce;
import unnamed.di;

public interface IPacketHandler {
    void onPacketData(ce manager, di packet, Player player);
}
