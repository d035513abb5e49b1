// Stand-in for the game's merchant interface (obfuscated xs).
package unnamed;

public interface xs {
}
