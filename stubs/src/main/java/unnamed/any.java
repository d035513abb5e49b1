// Stand-in for the game's tile entity (obfuscated any).
package unnamed;

public class any {
}
