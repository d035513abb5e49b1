// Stand-in for RedPower's rubber-tree leaves block; like the real one, it declares no pick-block metadata method h.
package com.eloraam.redpower.world;

import unnamed.amq;

public class BlockCustomLeaves extends amq {
    public BlockCustomLeaves(int id) {
        super(id);
    }
}
