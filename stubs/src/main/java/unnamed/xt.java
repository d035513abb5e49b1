// Stand-in for the game's merchant trade (obfuscated xt): how often it was used.
package unnamed;

public class xt {
    public int uses;
}
