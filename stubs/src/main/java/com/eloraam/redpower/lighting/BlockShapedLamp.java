// Stand-in for RedPower's shaped lamp block; like the real one, it declares no pick-block metadata method h.
package com.eloraam.redpower.lighting;

import unnamed.amq;

public class BlockShapedLamp extends amq {
    public BlockShapedLamp(int id) {
        super(id);
    }
}
