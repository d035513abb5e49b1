// Stand-in for Railcraft's part items: the turbine rotor and its blade.
package railcraft.common.items;

import unnamed.ur;

public class RailcraftPartItems {
    public static final int TURBINE_ROTOR = 7300;
    public static final int TURBINE_BLADE = 7301;

    public static ur getTurbineRotor() {
        return new ur(TURBINE_ROTOR, 1, 0);
    }

    public static ur getTurbineBlade() {
        return new ur(TURBINE_BLADE, 1, 0);
    }
}
