// Stand-in for the game's block (obfuscated amq): id cm; h gives the metadata that picking the block keeps.
package unnamed;

public class amq {
    public final int cm;

    public amq(int id) {
        cm = id;
    }

    public int h(yc world, int x, int y, int z) {
        return world.h(x, y, z);
    }
}
