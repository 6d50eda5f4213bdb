/*
 * Builds a campfire pyre scene at the feature origin. A coin flip chooses either one large pyre at
 * the origin or two or three small ones spaced evenly round a circle of radius 4–6. Each pyre sets
 * a campfire in the open block above the ground, turns the eight ground blocks around it into
 * coarse dirt, then raises a ring of pikes. Each pike is a blackstone base, a dark oak fence and a
 * turned skeleton skull. Nothing is placed in skyless dimensions, where place returns false.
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
 * Phoenix pyre hint: one large or several small campfires on coarse dirt,
 * ringed by fence pikes on blackstone topped with skeleton skulls.
 */
public class PhoenixHintCloseFeature extends GuardianHintFeature {

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel world = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();

        if (hasNoSkyLight(world)) return false;

        boolean singleLarge = random.nextBoolean();
        if (singleLarge) {
            placePyre(world, random, origin.getX(), origin.getZ(), true);
        } else {
            int numPyres = randInt(random, 2, 3);
            int spacing = randInt(random, 4, 6);
            // A random starting angle turns the whole ring, so the pyres face no fixed compass
            // direction.
            double baseAngle = random.nextDouble() * Math.PI * 2;
            for (int i = 0; i < numPyres; i++) {
                // Angles are evenly spaced. For example, 3 pyres at spacing 5 with base angle 0
                // round to offsets (5,0), (-2,4) and (-2,-4), since Math.round(-2.5) is -2.
                double angle = baseAngle + (Math.PI * 2 * i) / numPyres;
                int px = origin.getX() + (int) Math.round(Math.cos(angle) * spacing);
                int pz = origin.getZ() + (int) Math.round(Math.sin(angle) * spacing);
                placePyre(world, random, px, pz, false);
            }
        }
        return true;
    }

    private void placePyre(WorldGenLevel world, RandomSource random, int cx, int cz, boolean large) {
        // Fire cluster center
        place(world, cx, cz, 0, Blocks.CAMPFIRE.defaultBlockState());
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue;
                place(world, cx + dx, cz + dz, -1, Blocks.COARSE_DIRT.defaultBlockState());
            }
        }
        // Large pyres get a wider ring of radius 3 with 4–6 pikes; small ones get radius 2 with
        // 2–4 pikes.
        int pikeRadius = large ? 3 : 2;
        int numPikes = large ? randInt(random, 4, 6) : randInt(random, 2, 4);
        // Like the pyre ring, the pikes start from a random angle and then step evenly round the
        // circle.
        double pikeOffset = random.nextDouble() * Math.PI * 2;
        for (int p = 0; p < numPikes; p++) {
            double angle = pikeOffset + (Math.PI * 2 * p) / numPikes;
            int px = cx + (int) Math.round(Math.cos(angle) * pikeRadius);
            int pz = cz + (int) Math.round(Math.sin(angle) * pikeRadius);
            // Each pike reads the surface height of its own column, so it follows uneven ground.
            // Blackstone replaces the top block, and the fence and skull stack above it.
            int baseY = surfaceY(world, px, pz);

            world.setBlock(new BlockPos(px, baseY - 1, pz), Blocks.BLACKSTONE.defaultBlockState(), 3);
            world.setBlock(new BlockPos(px, baseY, pz), Blocks.DARK_OAK_FENCE.defaultBlockState(), 3);
            world.setBlock(new BlockPos(px, baseY + 1, pz),
                    Blocks.SKELETON_SKULL.defaultBlockState().setValue(
                            BlockStateProperties.ROTATION_16, random.nextInt(16)), 3);
        }
    }
}
