// Stand-in for Forestry's alveary block; like the real one, it declares no pick-block metadata method h.
package forestry.apiculture.gadgets;

import unnamed.amq;

public class BlockAlveary extends amq {
    public BlockAlveary(int id) {
        super(id);
    }
}
