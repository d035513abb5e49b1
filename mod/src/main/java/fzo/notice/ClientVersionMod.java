/*
 * Registers a mod that neither side must have and that listens on one channel. It hands each
 * packet arriving there to VersionReporter. The reporter is initialized in the constructor, so the
 * version is already cached before the first packet.
 */
package fzo.notice;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.network.Player;

import unnamed.ce;
import unnamed.di;

@Mod(modid = "FZOClientVersion", name = "FZO Client Version", version = "1.0.0", acceptedMinecraftVersions = "1.4.7")
@NetworkMod(clientSideRequired = false, serverSideRequired = false,
    packetHandler = ClientVersionMod.class, channels = "FZO|Version")
public class ClientVersionMod implements IPacketHandler
{
    public ClientVersionMod()
    {
        VersionReporter.initialize();
    }

    /**
     * The manager and player are ignored. The packet goes on as a plain object because
     * VersionReporter reads its fields by reflection.
     */
    public void onPacketData(ce manager, di packet, Player player)
    {
        VersionReporter.receive(packet);
    }
}
