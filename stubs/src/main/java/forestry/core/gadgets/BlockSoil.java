// Stand-in for Forestry's soil block; like the real one, it declares no pick-block metadata method h.
package forestry.core.gadgets;

import unnamed.amq;

public class BlockSoil extends amq {
    public BlockSoil(int id) {
        super(id);
    }
}
