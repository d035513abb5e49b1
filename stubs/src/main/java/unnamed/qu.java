// Stand-in for the game's villager (obfuscated qu): world p; keeps the sounds it plays in place of a sound system.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class qu implements xs {
    public yc p;
    public final List<String> sounds = new ArrayList<String>();

    public qu(yc world) {
        p = world;
    }

    public void a(String sound, float volume, float pitch) {
        sounds.add(sound);
    }

    public void a(xt trade) {
        trade.uses++;
    }
}
