/*
 * Encodes and decodes the two messages of a version challenge: a type 1 request carrying a nonce,
 * and a type 2 response carrying that nonce and a version. Each message starts with a four-byte
 * marker and a type byte, written big-endian by DataOutputStream. The decoders check both through
 * input, refuse anything over 128 bytes and reject trailing bytes. Versions take the form
 * major.minor.patch-rN, and compare orders two of them by value, part by part.
 */
package fzo.notice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Protocol
{
    public static final String CHANNEL = "FZO|Version";
    private static final int MAGIC = 0x465A4F56;

    public static final class Report
    {
        public final long nonce;
        public final String version;

        Report(long nonce, String version)
        {
            this.nonce = nonce;
            this.version = version;
        }
    }

    public static boolean valid(String version)
    {
        // Accepts a string such as 1.4.7-r12: the dotted parts have 1 to 4 digits and the build
        // has 1 to 7, so every part fits in an int for compare.
        return version != null && version.matches("[0-9]{1,4}\\.[0-9]{1,4}\\.[0-9]{1,4}-r[0-9]{1,7}");
    }

    public static int compare(String version, String otherVersion)
    {
        if (!valid(version) || !valid(otherVersion)) throw new IllegalArgumentException("version");
        // Splitting on runs of '.', '-' and 'r' turns 1.4.7-r12 into 1, 4, 7, 12. Since "-r" is
        // one run, no empty element appears, and valid guarantees exactly four parts.
        String[] parts = version.split("[.\\-r]+"), otherParts = otherVersion.split("[.\\-r]+");

        for (int i = 0; i < 4; ++i)
        {
            int a = Integer.parseInt(parts[i]), b = Integer.parseInt(otherParts[i]);

            // Parts compare as numbers, so 1.10.0-r1 sorts after 1.9.0-r1 even though it is
            // smaller as text.
            if (a != b) return a < b ? -1 : 1;
        }

        return 0;
    }

    public static byte[] request(long nonce) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);

        out.writeInt(MAGIC);
        out.writeByte(1);
        // A request is 13 bytes: 4 for the marker, 1 for the type and 8 for the nonce.
        out.writeLong(nonce);

        return bytes.toByteArray();
    }

    public static long challenge(byte[] data) throws IOException
    {
        DataInputStream in = input(data, 1);
        long nonce = in.readLong();

        // Only an exact 13-byte request is accepted.
        if (in.available() != 0) throw new IOException("trailing bytes");

        return nonce;
    }

    public static byte[] response(long nonce, String version) throws IOException
    {
        // "unknown" is allowed besides valid versions because VersionReporter falls back to it
        // when no version can be read.
        if (!valid(version) && !"unknown".equals(version)) throw new IOException("version");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);

        out.writeInt(MAGIC);
        out.writeByte(2);
        out.writeLong(nonce);
        // writeUTF adds a two-byte length, so the longest valid version (23 characters) gives
        // 4+1+8+2+23 = 38 bytes, well under the 128-byte cap in input.
        out.writeUTF(version);

        return bytes.toByteArray();
    }

    public static Report report(byte[] data) throws IOException
    {
        DataInputStream in = input(data, 2);

        long nonce = in.readLong();
        String version = in.readUTF();

        // The check matches the one in response, so every message response builds decodes again.
        if (in.available() != 0 || !valid(version) && !"unknown".equals(version))
        {
            throw new IOException("version");
        }

        return new Report(nonce, version);
    }

    private static DataInputStream input(byte[] data, int type) throws IOException
    {
        // A shorter array fails in readInt or readUnsignedByte with EOFException, which is still
        // an IOException.
        if (data == null || data.length > 128) throw new IOException("length");

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

        if (in.readInt() != MAGIC || in.readUnsignedByte() != type) throw new IOException("protocol");

        return in;
    }
}
