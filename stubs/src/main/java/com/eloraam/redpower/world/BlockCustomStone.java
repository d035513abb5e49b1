// Stand-in for RedPower's decorative stone block; like the real one, it declares no pick-block metadata method h.
package com.eloraam.redpower.world;

import unnamed.amq;

public class BlockCustomStone extends amq {
    public BlockCustomStone(int id) {
        super(id);
    }
}
