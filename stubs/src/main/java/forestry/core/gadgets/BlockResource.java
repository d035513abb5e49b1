// Stand-in for Forestry's resource ore block; like the real one, it declares no pick-block metadata method h.
package forestry.core.gadgets;

import unnamed.amq;

public class BlockResource extends amq {
    public BlockResource(int id) {
        super(id);
    }
}
