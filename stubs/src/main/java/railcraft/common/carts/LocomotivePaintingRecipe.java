// Stand-in for Railcraft's locomotive painting recipe. The game's class transformer replaces both a methods.
package railcraft.common.carts;

import unnamed.ry;
import unnamed.ur;
import unnamed.yc;

public class LocomotivePaintingRecipe {
    public static final int DYE = 351;

    private final ur locomotive;

    public LocomotivePaintingRecipe(ur locomotive) {
        this.locomotive = locomotive;
    }

    /** A dye's colour, or -1 for any other item. */
    private int getDye(ur stack) {
        return stack.c == DYE ? stack.j() : -1;
    }

    public boolean a(ry grid, yc world) {
        throw new UnsupportedOperationException("replaced when the game loads the class");
    }

    public ur a(ry grid) {
        throw new UnsupportedOperationException("replaced when the game loads the class");
    }
}
