/*
 * Lays a straight strip of scorched ground 12–20 steps long, centred on the origin in one of four
 * directions, replacing the top block of each column. Every four to six steps, a campfire is set
 * just off one edge of the strip. Each step writes a row across the path, counts down the campfire
 * timer, then moves forward one block. Nothing is placed in skyless dimensions, where place
 * returns false.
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
 * Faint phoenix residue: a straight path of scorched ground with campfires
 * placed beside it every few steps.
 */
public class PhoenixHintFarFeature extends GuardianHintFeature {
    private static final int[] DX = {1, -1, 0, 0};
    private static final int[] DZ = {0, 0, 1, -1};

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel world = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();

        if (hasNoSkyLight(world)) return false;

        int length = randInt(random, 12, 20);
        int width = randInt(random, 2, 3);
        int dir = random.nextInt(4);
        int pdX = -DZ[dir];
        int pdZ = DX[dir];
        // Widths 2 and 3 both halve to 1, so the strip is three blocks wide either way.
        int halfW = width / 2;
        // The path is centred on the origin, so it stays within the chunks round the origin's
        // chunk that a feature may write to.
        int cx = origin.getX() - DX[dir] * (length / 2);
        int cz = origin.getZ() - DZ[dir] * (length / 2);
        // The countdown is decremented before it is checked. A start of 4 therefore puts the first
        // campfire on step index 3, and a start of 6 on index 5.
        int campfireIn = randInt(random, 4, 6);
        for (int step = 0; step < length; step++) {
            for (int w = -halfW; w <= halfW; w++) {
                place(world, cx + pdX * w, cz + pdZ * w, -1, scorchBlock(random));
            }
            if (--campfireIn <= 0) {
                campfireIn = randInt(random, 4, 6);
                int side = random.nextBoolean() ? 1 : -1;
                // (halfW + 1) places the campfire one column past the strip edge on the chosen
                // side, for example 2 blocks out when halfW is 1. Offset 0 sets it on top of the
                // ground.
                place(world, cx + pdX * (halfW + 1) * side, cz + pdZ * (halfW + 1) * side,
                        0, Blocks.CAMPFIRE.defaultBlockState());
            }
            cx += DX[dir];
            cz += DZ[dir];
        }
        return true;
    }

    private BlockState scorchBlock(RandomSource r) {
        // Weights out of 14: dirt path 5/14, gray concrete powder 3/14, smooth basalt 3/14 and
        // blackstone 3/14.
        int roll = r.nextInt(14);
        if (roll < 5) return Blocks.DIRT_PATH.defaultBlockState();
        if (roll < 8) return Blocks.GRAY_CONCRETE_POWDER.defaultBlockState();
        if (roll < 11) return Blocks.SMOOTH_BASALT.defaultBlockState();
        return Blocks.BLACKSTONE.defaultBlockState();
    }
}
