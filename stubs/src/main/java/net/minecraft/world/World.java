// Stand-in for the game's world (named World in the mapped game); recipes are matched without one.
package net.minecraft.world;

public class World {
}
