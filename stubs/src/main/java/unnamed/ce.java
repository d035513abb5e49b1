// Stand-in for the game's network manager (obfuscated ce); only passed along with a packet.
package unnamed;

public class ce {
}
