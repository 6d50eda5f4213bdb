/*
 * Scorches one to three discs of ground near the origin, replacing the top block of each column
 * inside them. Each disc's centre is shifted up to 3 blocks on each axis, and its radius is 3–6.
 * Columns within radius minus 2 get an inner block; the ring outside that gets a rim block.
 * Nothing is placed in skyless dimensions, where place returns false.
 */
package com.midadex.guardians.worldgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Phoenix burn scars: one to three circular scars with a basalt/blackstone
 * rim and an inner disc of magma, coarse dirt and cracked stone bricks.
 */
public class PhoenixHintMediumFeature extends GuardianHintFeature {

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel world = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();

        if (hasNoSkyLight(world)) return false;

        int numScars = randInt(random, 1, 3);
        for (int s = 0; s < numScars; s++) {
            // nextInt(7) - 3 gives an offset from -3 to 3, so discs can overlap; a later disc
            // overwrites an earlier one.
            int scarX = origin.getX() + random.nextInt(7) - 3;
            int scarZ = origin.getZ() + random.nextInt(7) - 3;
            int radius = randInt(random, 3, 6);
            int innerR = radius - 2;
            // Squared radii let the disc test avoid square roots. Radius 3 gives 9 and an inner
            // value of 1, so only the centre and its four direct neighbours are inner.
            long radiusSq = radius * radius;
            long innerSq = innerR * innerR;

            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    long dist2 = dx * dx + dz * dz;
                    if (dist2 > radiusSq) continue;
                    BlockState state = dist2 <= innerSq ? innerBlock(random) : outerBlock(random);
                    place(world, scarX + dx, scarZ + dz, -1, state);
                }
            }
        }
        return true;
    }

    private BlockState outerBlock(RandomSource r) {
        return r.nextBoolean() ? Blocks.SMOOTH_BASALT.defaultBlockState()
                : Blocks.BLACKSTONE.defaultBlockState();
    }

    private BlockState innerBlock(RandomSource r) {
        // Weights out of 8: magma 4/8, coarse dirt 2/8 and cracked stone bricks 2/8.
        int roll = r.nextInt(8);
        if (roll < 4) return Blocks.MAGMA_BLOCK.defaultBlockState();
        if (roll < 6) return Blocks.COARSE_DIRT.defaultBlockState();
        return Blocks.CRACKED_STONE_BRICKS.defaultBlockState();
    }
}
