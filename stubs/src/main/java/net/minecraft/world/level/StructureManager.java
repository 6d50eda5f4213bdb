// Stand-in for the game's API (stubs/).
package net.minecraft.world.level;

/** The game's structure lookup while pieces are placed; the mod's pieces do not use it. */
public final class StructureManager {
}
