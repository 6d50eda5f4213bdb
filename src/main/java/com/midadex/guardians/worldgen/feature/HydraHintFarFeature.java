/*
 * Lays a wandering strip of path blocks centred on the feature origin, replacing the top block of
 * each column and sometimes setting a skull or head on it. A length of 8–18, a width and one of
 * four directions are drawn once. Each step writes a row across the direction of travel, then
 * moves one block forward and, one time in four, one block sideways. Nothing is placed in skyless
 * dimensions, where place returns false.
 */
package com.midadex.guardians.worldgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Hydra hint: a wandering path of dirt path, gravel and cobblestone with
 * skulls and zombie heads scattered along it.
 */
public class HydraHintFarFeature extends GuardianHintFeature {
    /**
     * Paired unit steps for the four horizontal directions: index 0 is +X, 1 is -X, 2 is +Z and 3
     * is -Z.
     */
    private static final int[] DX = {1, -1, 0, 0};
    private static final int[] DZ = {0, 0, 1, -1};

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel world = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();

        if (hasNoSkyLight(world)) return false;

        int length = randInt(random, 8, 18);
        int width = randInt(random, 2, 4);
        int dir = random.nextInt(4);
        // The perpendicular is the direction turned a quarter turn, so dir 0, which is (1,0),
        // gives (0,1) and rows run across the path.
        int pdX = -DZ[dir];
        int pdZ = DX[dir];

        // The path is centred on the origin, so it stays within the chunks round the origin's
        // chunk that a feature may write to.
        int cx = origin.getX() - DX[dir] * (length / 2);
        int cz = origin.getZ() - DZ[dir] * (length / 2);

        for (int step = 0; step < length; step++) {
            // Integer halving makes widths 2 and 3 both span three blocks (w from -1 to 1) and
            // width 4 span five, so each row has an odd width.
            int halfW = width / 2;
            for (int w = -halfW; w <= halfW; w++) {
                int bx = cx + pdX * w;
                int bz = cz + pdZ * w;
                int baseY = surfaceY(world, bx, bz);

                // The heightmap gives the first open block, so baseY - 1 replaces the ground block
                // itself; flag 3 updates neighbours and sends the change to clients.
                world.setBlock(new BlockPos(bx, baseY - 1, bz), pathBlock(random), 3);

                // About one column in fourteen gets a skull or zombie head in the open block above
                // the path, turned to one of 16 rotations.
                if (random.nextInt(14) == 0) {
                    BlockState skull = (random.nextBoolean() ? Blocks.SKELETON_SKULL : Blocks.ZOMBIE_HEAD)
                            .defaultBlockState().setValue(BlockStateProperties.ROTATION_16, random.nextInt(16));
                    world.setBlock(new BlockPos(bx, baseY, bz), skull, 3);
                }
            }
            // Advance with occasional side-step
            cx += DX[dir];
            cz += DZ[dir];
            if (random.nextInt(4) == 0) {
                int sign = random.nextBoolean() ? 1 : -1;
                cx += pdX * sign;
                cz += pdZ * sign;
            }
        }
        return true;
    }

    private BlockState pathBlock(RandomSource r) {
        // Weights out of 11: rolls 0–4 give dirt path (5/11), 5–7 gravel (3/11) and 8–10
        // cobblestone (3/11).
        int roll = r.nextInt(11);
        if (roll < 5) return Blocks.DIRT_PATH.defaultBlockState();
        if (roll < 8) return Blocks.GRAVEL.defaultBlockState();
        return Blocks.COBBLESTONE.defaultBlockState();
    }
}
