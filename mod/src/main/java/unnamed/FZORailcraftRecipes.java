/*
 * Provides static replacements for two crafting recipes. One combines a single rotor item with one
 * or more blade items. The other takes a cart and two dye items from fixed grid positions. The
 * rotor match check only asks whether the rotor result method returns non-null, while the paint
 * result method first runs the paint match check. The painting methods read a getDye method and a
 * locomotive field from the passed recipe object by reflection, so that object's class must
 * declare both.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import railcraft.common.carts.ItemLocomotive;
import railcraft.common.items.RailcraftPartItems;
import railcraft.common.util.inventory.InvTools;

public final class FZORailcraftRecipes {
    /**
     * Scans every slot once and returns null for the whole grid on any stack whose field a is at
     * or below zero, a second rotor, a rotor whose a is not 1, or any item that is neither rotor
     * nor blade. For example, one rotor plus three blades gives blades = 3.
     */
    public static ur rotorResult(ry inventory) {
        ur rotor = null;
        ur rotorItem = RailcraftPartItems.getTurbineRotor();
        ur blade = RailcraftPartItems.getTurbineBlade();
        int blades = 0;
        for (int i = 0; i < inventory.k_(); i++) {
            ur item = inventory.a(i);
            if (item == null) {
                continue;
            }
            if (item.a <= 0) {
                return null;
            }
            // Rotors are compared by field c alone, while blades go through InvTools with NBT
            // ignored.
            if (item.c == rotorItem.c) {
                if (rotor != null || item.a != 1) {
                    return null;
                }
                rotor = item;
                continue;
            }
            if (!InvTools.isItemEqualIgnoreNBT(item, blade)) {
                return null;
            }
            blades++;
        }
        if (rotor == null || blades == 0) {
            return null;
        }
        // Math.max keeps the value passed to b at zero or above: j() = 4000 with two blades gives
        // max(0, 4000 - 5000) = 0.
        ur out = rotor.l();
        out.a = 1;
        // Each blade repairs 2500 points of damage.
        out.b(Math.max(0, rotor.j() - 2500 * blades));
        return out;
    }

    public static boolean rotorMatches(ry inventory) {
        return rotorResult(inventory) != null;
    }

    /**
     * Any reflection failure is rethrown unchecked, so a recipe class without getDye fails loudly
     * instead of simply not matching; paintMatches treats a negative return as no dye.
     */
    private static int dye(Object recipe, ur stack) {
        try {
            Method method = recipe.getClass().getDeclaredMethod("getDye", ur.class);
            method.setAccessible(true);
            return ((Number) method.invoke(recipe, stack)).intValue();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static boolean paintMatches(Object recipe, ry inventory) {
        // Fewer than nine slots is rejected before the b(1, 0) to b(1, 2) lookups run.
        if (inventory.k_() < 9) {
            return false;
        }
        ur startDye = inventory.b(1, 0);
        ur cart = inventory.b(1, 1);
        ur endDye = inventory.b(1, 2);
        if (cart == null || cart.a != 1 || startDye == null || endDye == null
                || dye(recipe, startDye) < 0 || dye(recipe, endDye) < 0) {
            return false;
        }
        try {
            Field field = recipe.getClass().getDeclaredField("locomotive");
            field.setAccessible(true);
            if (!InvTools.isItemEqualIgnoreNBT((ur) field.get(recipe), cart)) {
                return false;
            }
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
        // Comparison is by identity, so each non-null slot must be the very object fetched above,
        // and any extra item anywhere rejects the recipe.
        for (int i = 0; i < inventory.k_(); i++) {
            ur item = inventory.a(i);
            if (item != null && (item.a <= 0 || item != startDye && item != cart && item != endDye)) {
                return false;
            }
        }
        return true;
    }

    public static ur paintResult(Object recipe, ry inventory) {
        if (!paintMatches(recipe, inventory)) {
            return null;
        }
        // paintMatches has already confirmed that slot (1, 1) is non-null.
        ur out = inventory.b(1, 1).l();
        out.a = 1;
        ItemLocomotive.setItemColorData(out,
                dye(recipe, inventory.b(1, 0)),
                dye(recipe, inventory.b(1, 2)));
        return out;
    }
}
