// Stand-in for Railcraft's inventory tools: two stacks are equal when id and damage are.
package railcraft.common.util.inventory;

import unnamed.ur;

public class InvTools {
    public static boolean isItemEqualIgnoreNBT(ur a, ur b) {
        return a != null && b != null && a.c == b.c && a.j() == b.j();
    }
}
