// Stand-in for the game's item stack (obfuscated ur): size a, item id c, damage, and a tag d.
package unnamed;

public class ur {
    public int a;
    public int c;
    private int damage;
    /** The stack's tag; the stand-in Railcraft keeps a locomotive's two colours here. */
    public Object d;

    public ur(int id, int size, int damage) {
        c = id;
        a = size;
        this.damage = damage;
    }

    public int j() {
        return damage;
    }

    public void b(int damage) {
        this.damage = damage;
    }

    public ur l() {
        ur copy = new ur(c, a, damage);
        copy.d = d;
        return copy;
    }
}
