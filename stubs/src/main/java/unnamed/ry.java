// Stand-in for the game's crafting grid (obfuscated ry): k_ its size, a(slot), b(column, row).
package unnamed;

public class ry {
    private final ur[] slots;
    private final int width;

    public ry(int width, int height) {
        this.width = width;
        slots = new ur[width * height];
    }

    public int k_() {
        return slots.length;
    }

    public ur a(int slot) {
        return slots[slot];
    }

    public void a(int slot, ur stack) {
        slots[slot] = stack;
    }

    public ur b(int column, int row) {
        return slots[column + row * width];
    }
}
