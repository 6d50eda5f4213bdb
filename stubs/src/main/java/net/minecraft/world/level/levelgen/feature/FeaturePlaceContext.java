// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

/** What a feature is placed with. */
public record FeaturePlaceContext<FC>(FC config, WorldGenLevel level, RandomSource random, BlockPos origin) {
}
