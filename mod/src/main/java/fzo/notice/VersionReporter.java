/*
 * Finds the client's installed version once and answers server challenges with it. initialize
 * first reads an install record one directory above the game directory, then a news file, and
 * stores "unknown" if neither yields a valid version. receive checks an incoming packet's channel
 * and decodes its nonce. It then limits replies by rate and sends a response through FML's
 * PacketDispatcher, reached by reflection. Both entry points lock the class, which guards the
 * cached version and the last reply time.
 */
package fzo.notice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VersionReporter
{
    /**
     * Null until initialize runs; after that it holds a valid version or "unknown", and nothing
     * resets it.
     */
    private static String version;
    /**
     * The System.nanoTime of the last answered challenge; 0 means none yet.
     */
    private static long lastReply;

    public static synchronized void initialize()
    {
        // receive calls this again, and that call does nothing once the constructor has set the
        // version.
        if (version != null) return;

        File directory = new File(System.getProperty("minecraft.applet.TargetDirectory", "."));
        version = installedVersion(new File(directory.getAbsoluteFile().getParentFile(), ".fzo-installed.json"));
        if ("unknown".equals(version)) version = newsVersion(new File(directory.getAbsoluteFile().getParentFile(), "FZO-NEWS.txt"));
    }

    public static String installedVersion(File file)
    {
        try
        {
            String contents = read(file, 4096);
            // Matches only when schema 1, id industrial and version come first and in that order,
            // as in {"schema": 1, "id": "industrial", "version": "1.4.7-r12". Any other key order
            // yields "unknown".
            Matcher matcher = Pattern.compile("^\\s*\\{\\s*\"schema\"\\s*:\\s*1\\s*,\\s*\"id\"\\s*:\\s*\"industrial\"\\s*,\\s*\"version\"\\s*:\\s*\"([^\"]+)\"").matcher(contents);

            return matcher.find() && Protocol.valid(matcher.group(1)) ? matcher.group(1) : "unknown";
        }
        catch (Exception exception)
        {
            return "unknown";
        }
    }

    public static String newsVersion(File file)
    {
        try
        {
            // Only the first line within 512 bytes is read, so "FZO Industrial v1.4.7-r12 notes"
            // gives 1.4.7-r12.
            String line = read(file, 512).split("[\\r\\n]", 2)[0];
            Matcher matcher = Pattern.compile("^FZO Industrial (?:v)?([0-9]+\\.[0-9]+\\.[0-9]+-r[0-9]+)(?: |$)").matcher(line);

            // valid is still needed because this pattern allows any number of digits.
            return matcher.find() && Protocol.valid(matcher.group(1)) ? matcher.group(1) : "unknown";
        }
        catch (Exception exception)
        {
            return "unknown";
        }
    }

    private static String read(File file, int limit) throws IOException
    {
        InputStream in = new FileInputStream(file);

        try
        {
            // Longer files are cut at limit bytes rather than rejected. A multi-byte character
            // split at the cut decodes as a replacement character.
            byte[] data = new byte[limit];
            int offset = 0, count;

            while (offset < data.length && (count = in.read(data, offset, data.length - offset)) != -1) offset += count;

            return new String(data, 0, offset, "UTF-8");
        }
        finally
        {
            in.close();
        }
    }

    public static synchronized void receive(Object packet)
    {
        try
        {
            // Fields are looked up by name at runtime, so a missing field or a wrong type throws
            // and is dropped by the catch below.
            if (!Protocol.CHANNEL.equals(packet.getClass().getField("a").get(packet))) return;

            // The challenge is decoded before the rate check, so a malformed packet never uses up
            // the one-per-second slot.
            long nonce = Protocol.challenge((byte[])packet.getClass().getField("c").get(packet));
            long now = System.nanoTime();

            // Answer at most one challenge per second
            if (lastReply != 0L && now - lastReply < 1000000000L) return;
            // The time is stored before sending, so a failed send still blocks replies for a
            // second. Subtracting nanoTime values stays correct even if the counter wraps.
            lastReply = now;

            initialize();

            Class dispatcher = Class.forName("cpw.mods.fml.common.network.PacketDispatcher", true, VersionReporter.class.getClassLoader());
            Object outbound = dispatcher.getMethod("getPacket", String.class, byte[].class).invoke(null, Protocol.CHANNEL, Protocol.response(nonce, version));

            // sendPacketToServer is found by name among the public methods. The first match gets
            // the packet and the search stops; if none exists, nothing is sent.
            for (Method method : dispatcher.getMethods())
            {
                if (!method.getName().equals("sendPacketToServer")) continue;

                method.invoke(null, outbound);
                return;
            }
        }
        catch (Exception ignored) {}
    }
}
