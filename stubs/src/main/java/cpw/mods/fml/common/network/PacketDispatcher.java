// Stand-in for FML's PacketDispatcher: builds custom packets and keeps those sent to the server in
// place of a network connection.
package cpw.mods.fml.common.network;

import java.util.ArrayList;
import java.util.List;

import unnamed.di;

public class PacketDispatcher {
    public static final List<di> sentToServer = new ArrayList<di>();

    public static di getPacket(String channel, byte[] data) {
        return new di(channel, data);
    }

    public static void sendPacketToServer(di packet) {
        sentToServer.add(packet);
    }
}
