// Stand-in for Railcraft's turbine rotor repair recipe. The game's class transformer replaces both a methods.
package railcraft.common.util.crafting;

import unnamed.ry;
import unnamed.ur;
import unnamed.yc;

public class RotorRepairRecipe {
    public boolean a(ry grid, yc world) {
        throw new UnsupportedOperationException("replaced when the game loads the class");
    }

    public ur a(ry grid) {
        throw new UnsupportedOperationException("replaced when the game loads the class");
    }
}
