// Stand-in for the game's custom payload packet (obfuscated di): channel a, data c.
package unnamed;

public class di {
    public String a;
    public byte[] c;

    public di(String channel, byte[] data) {
        a = channel;
        c = data;
    }
}
