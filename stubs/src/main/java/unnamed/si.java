// Stand-in for the game's merchant inventory (obfuscated si): merchant a, two inputs and the offer in three slots.
package unnamed;

public class si {
    public xs a;
    private final ur[] slots = new ur[3];

    public si(xs merchant) {
        a = merchant;
    }

    public ur a(int slot) {
        return slots[slot];
    }

    public void a(int slot, ur stack) {
        slots[slot] = stack;
    }

    /** The game's offer update; here the slots are set by the caller, so nothing is looked up. */
    public void g() {
    }
}
