// Stand-in for Forestry's farm block; like the real one, it declares no pick-block metadata method h.
package forestry.farming.gadgets;

import unnamed.amq;

public class BlockFarm extends amq {
    public BlockFarm(int id) {
        super(id);
    }
}
