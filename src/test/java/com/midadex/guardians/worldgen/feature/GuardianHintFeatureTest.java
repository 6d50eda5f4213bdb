/*
 * Tests the four guardian hint configured features by placing each from its shipped JSON into a
 * fresh level and checking every block written. Each block must come from that hint's own set in
 * BLOCKS and lie between y 63 and 66. Across 64 seeds, the two far hints must stay within the
 * origin's chunk and its eight neighbours. In a level without sky light, no hint may place
 * anything. BLOCKS also supplies the names for the first and last tests, so a hint missing from it
 * goes unchecked there.
 */
package com.midadex.guardians.worldgen.feature;

import com.google.gson.JsonObject;
import com.midadex.guardians.TrialGuardians;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

import java.util.Map;
import java.util.Set;

import static example.WorldGenExample.WORLDGEN;
import static example.WorldGenExample.load;
import static example.WorldGenExample.placeConfigured;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GuardianHintFeatureTest {
    /**
     * x 8 and z -8 put the origin inside chunk (0, -1).
     */
    private static final BlockPos ORIGIN = new BlockPos(8, WorldGenLevel.SURFACE_Y, -8);
    // The blocks each hint's class names.
    private static final Map<String, Set<Block>> BLOCKS = Map.of(
            "phoenix_hint_close", Set.of(Blocks.CAMPFIRE, Blocks.COARSE_DIRT, Blocks.BLACKSTONE,
                    Blocks.DARK_OAK_FENCE, Blocks.SKELETON_SKULL),
            "phoenix_hint_medium", Set.of(Blocks.SMOOTH_BASALT, Blocks.BLACKSTONE, Blocks.MAGMA_BLOCK,
                    Blocks.COARSE_DIRT, Blocks.CRACKED_STONE_BRICKS),
            "phoenix_hint_far", Set.of(Blocks.DIRT_PATH, Blocks.GRAY_CONCRETE_POWDER, Blocks.SMOOTH_BASALT,
                    Blocks.BLACKSTONE, Blocks.CAMPFIRE),
            "hydra_hint_far", Set.of(Blocks.DIRT_PATH, Blocks.GRAVEL, Blocks.COBBLESTONE,
                    Blocks.SKELETON_SKULL, Blocks.ZOMBIE_HEAD));

    private static JsonObject configured(String name) {
        TrialGuardians.init();
        return load(null, WORLDGEN + "configured_feature/" + name + ".json");
    }

    @Test
    void eachHintPlacesOnlyItsOwnBlocksOnTheSurface() {
        // A new level per hint, so placedBlocks holds only that hint's writes.
        BLOCKS.forEach((name, blocks) -> {
            WorldGenLevel level = new WorldGenLevel(3L, true, new RegistryAccess());
            // placeConfigured must report success; the hint's name is the failure message.
            assertTrue(placeConfigured(configured(name), level, RandomSource.create(9L), ORIGIN), name);
            // Needed because an empty map would pass the per-block checks below vacuously.
            assertFalse(level.placedBlocks().isEmpty(), name);
            level.placedBlocks().forEach((pos, state) -> {
                assertTrue(blocks.contains(state.block()), name + " placed " + state);
                // The top ground block is y 63; the tallest hint, a skull on a fence, stands two above it.
                assertTrue(pos.getY() >= 63 && pos.getY() <= 66, name + " placed at " + pos);
            });
        });
    }

    @Test
    void farPathsStayWithinTheChunksAroundTheOrigin() {
        // A feature may write only in the origin's chunk and the eight round it; this origin is at a chunk corner.
        BlockPos corner = new BlockPos(15, WorldGenLevel.SURFACE_Y, 15);
        // Corner (15, 15) lies in chunk (0, 0), whose eight neighbours span x and z from -16 to
        // 31, hence the half-open bounds below.
        for (String name : new String[] {"phoenix_hint_far", "hydra_hint_far"}) {
            // Each seed gives the feature a different random source, so the bound is checked over
            // many draws rather than one.
            for (long seed = 0; seed < 64; seed++) {
                WorldGenLevel level = new WorldGenLevel(3L, true, new RegistryAccess());
                placeConfigured(configured(name), level, RandomSource.create(seed), corner);
                level.placedBlocks().keySet().forEach(pos -> assertTrue(
                        pos.getX() >= -16 && pos.getX() < 32 && pos.getZ() >= -16 && pos.getZ() < 32, name + " at " + pos));
            }
        }
    }

    @Test
    void noHintIsPlacedWithoutSkyLight() {
        for (String name : BLOCKS.keySet()) {
            // The false argument builds a level without sky light; placing must then report
            // failure and write nothing.
            WorldGenLevel nether = new WorldGenLevel(3L, false, new RegistryAccess());
            assertFalse(placeConfigured(configured(name), nether, RandomSource.create(9L), ORIGIN), name);
            assertTrue(nether.placedBlocks().isEmpty(), name);
        }
    }
}
