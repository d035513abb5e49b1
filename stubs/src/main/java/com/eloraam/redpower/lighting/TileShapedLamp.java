// Stand-in for RedPower's shaped lamp tile entity: breaking it harvests its lamp item, if it holds one.
package com.eloraam.redpower.lighting;

import java.util.ArrayList;

import unnamed.any;
import unnamed.ur;

public class TileShapedLamp extends any {
    public ur lamp;

    public TileShapedLamp(ur lamp) {
        this.lamp = lamp;
    }

    public void addHarvestContents(ArrayList<ur> items) {
        if (lamp != null)
            items.add(lamp.l());
    }
}
