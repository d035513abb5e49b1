// Stand-in for Railcraft's locomotive item: records a painted locomotive's two colours in the stack's tag.
package railcraft.common.carts;

import unnamed.ur;

public class ItemLocomotive {
    public static final int ID = 7310;

    public static void setItemColorData(ur stack, int primary, int secondary) {
        stack.d = new int[] {primary, secondary};
    }
}
