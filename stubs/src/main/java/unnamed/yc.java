// Stand-in for the game's world (obfuscated yc): remote flag I, block metadata and tile entities by position.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class yc {
    public boolean I;
    private final Map<String, Integer> metadata = new HashMap<String, Integer>();
    private final Map<String, any> tileEntities = new HashMap<String, any>();

    private static String key(int x, int y, int z) {
        return x + "," + y + "," + z;
    }

    public void set(int x, int y, int z, int meta, any tileEntity) {
        String key = key(x, y, z);
        metadata.put(key, meta);
        tileEntities.put(key, tileEntity);
    }

    public int h(int x, int y, int z) {
        Integer meta = metadata.get(key(x, y, z));
        return meta == null ? 0 : meta;
    }

    public any q(int x, int y, int z) {
        return tileEntities.get(key(x, y, z));
    }
}
