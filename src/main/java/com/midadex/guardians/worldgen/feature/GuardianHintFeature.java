package com.midadex.guardians.worldgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Shared helpers for the guardian hint features: dimension gating, surface
 * lookup and block placement relative to the surface.
 */
public abstract class GuardianHintFeature extends Feature<NoneFeatureConfiguration> {

    protected GuardianHintFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    /** Whether the dimension being generated has no sky light (Nether, End). */
    protected boolean hasNoSkyLight(WorldGenLevel world) {
        return !world.dimensionType().hasSkyLight();
    }

    /** Surface Y at (x, z). */
    protected int surfaceY(WorldGenLevel world, int x, int z) {
        return world.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
    }

    /** Place a single block at the given offset from the surface. */
    protected void place(WorldGenLevel world, int x, int z, int offset, BlockState state) {
        // Offset -1 replaces the top solid block; offset 0 places into the first free space above
        // it.
        int y = world.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z) + offset;
        // Flag 3 both updates neighbours and sends the change to clients.
        world.setBlock(new BlockPos(x, y, z), state, 3);
    }

    /** Random int in [min, max]. */
    protected int randInt(RandomSource r, int min, int max) {
        // Both bounds are inclusive and max must not be below min. For example, randInt(r, 2, 4)
        // draws nextInt(3) and yields 2, 3 or 4.
        return min + r.nextInt(max - min + 1);
    }
}
