/*
 * Checks the version notice: ClientVersionMod answering a server challenge, VersionReporter
 * reading the install record and news text, and Protocol building, parsing and comparing messages
 * and versions. Scenes that need the mod run in a newly started game, while the parsing tests call
 * Protocol directly. Wherever the input strays from the expected shape, the readers are expected
 * to answer unknown or throw.
 */
package fzo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cpw.mods.fml.common.network.PacketDispatcher;

import fzo.notice.ClientVersionMod;
import fzo.notice.Protocol;
import fzo.notice.VersionReporter;


public class VersionReportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Wraps the checked IOException so the helper can be called inside run(), which cannot throw
     * it.
     */
    private static byte[] request(long nonce) {
        try {
            return Protocol.request(nonce);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Reply implements Runnable {
        public void run() {
            // Challenge 77 on the protocol channel must produce exactly one packet to the server.
            // It echoes 77 and carries the version from the install record the test writes.
            new ClientVersionMod().onPacketData(null, PacketDispatcher.getPacket(Protocol.CHANNEL, request(77)), null);
            assertEquals(1, PacketDispatcher.sentToServer.size());
            try {
                Protocol.Report report = Protocol.report(PacketDispatcher.sentToServer.get(0).c);
                assertEquals(77, report.nonce);
                assertEquals("2.4.1-r17", report.version);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static class Silence implements Runnable {
        public void run() {
            ClientVersionMod mod = new ClientVersionMod();
            // Ignored: a challenge on another channel and one cut to 14 bytes; neither sends
            // anything.
            mod.onPacketData(null, PacketDispatcher.getPacket("FZO|Other", request(1)), null);
            mod.onPacketData(null, PacketDispatcher.getPacket(Protocol.CHANNEL, Arrays.copyOf(request(2), 14)), null);
            assertEquals(0, PacketDispatcher.sentToServer.size());
            mod.onPacketData(null, PacketDispatcher.getPacket(Protocol.CHANNEL, request(3)), null);
            // Challenge 4, right after challenge 3, gets no second reply, so the count stays at 1.
            mod.onPacketData(null, PacketDispatcher.getPacket(Protocol.CHANNEL, request(4)), null);
            assertEquals(1, PacketDispatcher.sentToServer.size());
        }
    }

    /**
     * Each call overwrites the file of that name in the temporary folder.
     */
    private File write(String name, String contents) throws IOException {
        File file = new File(folder.getRoot(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(contents.getBytes("UTF-8"));
        out.close();
        return file;
    }

    @Test
    public void answersTheServersChallengeWithTheInstalledVersion() throws Exception {
        write(".fzo-installed.json", "{\"schema\": 1, \"id\": \"industrial\", \"version\": \"2.4.1-r17\"}");
        // The record sits one level above this directory. The property is cleared in finally so
        // later tests never see it.
        System.setProperty("minecraft.applet.TargetDirectory", new File(folder.getRoot(), ".minecraft").getPath());
        try {
            Game.play(Reply.class);
        } finally {
            System.clearProperty("minecraft.applet.TargetDirectory");
        }
    }

    @Test
    public void answersOnlyAValidChallengeOnItsChannelOnceASecond() throws Exception {
        Game.play(Silence.class);
    }

    @Test
    public void readsOnlyAVersionItKnows() throws Exception {
        // Each record differs from the accepted one in a single field: schema 2, id magic, or a
        // version without its -r part.
        for (String json : new String[] {"{\"schema\": 2, \"id\": \"industrial\", \"version\": \"2.4.1-r17\"}",
                "{\"schema\": 1, \"id\": \"magic\", \"version\": \"2.4.1-r17\"}",
                "{\"schema\": 1, \"id\": \"industrial\", \"version\": \"2.4.1\"}"})
            assertEquals("unknown", VersionReporter.installedVersion(write("installed.json", json)));
        assertEquals("unknown", VersionReporter.installedVersion(new File(folder.getRoot(), "missing.json")));
        // Only the first line counts: the version after FZO Industrial is read with its leading v
        // skipped, and the later line is ignored.
        assertEquals("1.2.3-r4", VersionReporter.newsVersion(write("news.txt", "FZO Industrial v1.2.3-r4 is out\nFZO Industrial 9.9.9-r9")));
        // Refused: an extra .5 after the release number, the version on the second line, and
        // another product name.
        for (String news : new String[] {"FZO Industrial 1.2.3-r4.5", "News\nFZO Industrial 1.2.3-r4", "FZO Magic 1.2.3-r4"})
            assertEquals("unknown", VersionReporter.newsVersion(write("news.txt", news)));
    }

    @Test
    public void comparesVersionsFieldByField() {
        // Fields compare as numbers: 10 beats 9, r10 beats r9, and a leading zero makes no
        // difference.
        assertEquals(1, Protocol.compare("1.10.0-r1", "1.9.0-r1"));
        assertEquals(-1, Protocol.compare("1.2.3-r9", "1.2.3-r10"));
        assertEquals(0, Protocol.compare("01.2.3-r4", "1.2.3-r4"));
        try {
            // A version without the -r part throws instead of comparing.
            Protocol.compare("1.2.3", "1.2.3-r4");
            fail("compared an invalid version");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void refusesMalformedMessages() throws Exception {
        byte[] reply = Protocol.response(5, "unknown");
        assertEquals("unknown", Protocol.report(reply).version);
        byte[] wrongMagic = request(5);
        wrongMagic[0] = 0;
        // copyOf pads with zero bytes up to 129, a length both parsers refuse.
        byte[] tooLong = Arrays.copyOf(request(5), 129);
        // challenge refuses a changed first byte, a reply, a request cut to 14 bytes, the padded
        // request and null.
        for (byte[] bad : new byte[][] {wrongMagic, reply, Arrays.copyOf(request(5), 14), tooLong, null})
            refused(true, bad);
        // report refuses a request, a reply with one zero byte added, and the padded request.
        for (byte[] bad : new byte[][] {request(5), Arrays.copyOf(reply, reply.length + 1), tooLong})
            refused(false, bad);
        try {
            // Unlike unknown, the word latest is refused with an IOException.
            Protocol.response(5, "latest");
            fail("sent an invalid version");
        } catch (IOException expected) {
        }
    }

    /**
     * The flag picks which parser gets the data; either must throw IOException.
     */
    private static void refused(boolean challenge, byte[] data) {
        try {
            if (challenge)
                Protocol.challenge(data);
            else
                Protocol.report(data);
            fail("read a malformed message");
        } catch (IOException expected) {
        }
    }
}
