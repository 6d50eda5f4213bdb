// Stand-in for the game's API (stubs/).
package net.minecraft.world.level;

/** What knows a level's height range; the stand-in's range is fixed. */
public interface LevelHeightAccessor {
}
