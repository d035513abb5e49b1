// Stand-in for the game's world (obfuscated yc): remote flag I, block metadata and tile entities by position.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class yc {
    public boolean I;
    private final Map<String, Integer> metadata = new HashMap<String, Integer>();
    private final Map<String, any> tileEntities = new HashMap<String, any>();

    public void set(int x, int y, int z, int meta, any tileEntity) {
        metadata.put(x + "," + y + "," + z, meta);
        tileEntities.put(x + "," + y + "," + z, tileEntity);
    }

    public int h(int x, int y, int z) {
        Integer meta = metadata.get(x + "," + y + "," + z);
        return meta == null ? 0 : meta;
    }

    public any q(int x, int y, int z) {
        return tileEntities.get(x + "," + y + "," + z);
    }
}
