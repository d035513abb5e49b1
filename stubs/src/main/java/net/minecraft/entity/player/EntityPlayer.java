// Stand-in for the game's player entity (named EntityPlayer in the mapped game).
package net.minecraft.entity.player;

public abstract class EntityPlayer {
}
