// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/** A flat generator: the surface of the stand-in level everywhere. */
public class ChunkGenerator {
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        return WorldGenLevel.SURFACE_Y;
    }
}
