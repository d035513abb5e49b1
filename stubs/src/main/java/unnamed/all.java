// Stand-in for the game's ore block (obfuscated all).
package unnamed;

public class all extends amq {
    public all(int id) {
        super(id);
    }
}
