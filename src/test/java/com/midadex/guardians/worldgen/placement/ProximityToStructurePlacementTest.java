/*
 * Tests the proximity_to_structure placement modifier in a flat level with seed 77, near the chunk
 * that the shipped minotaur structure set's random spread picks. The constructor decodes and
 * registers the structure and builds the level. Under JUnit's default per-method lifecycle each
 * test gets a fresh level with no start in that chunk. Each test puts the start state it needs
 * into the level, then asks positions to filter one offset block position.
 */
package com.midadex.guardians.worldgen.placement;

import com.google.gson.JsonObject;
import com.midadex.guardians.TrialGuardians;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.junit.jupiter.api.Test;

import java.util.List;

import static example.WorldGenExample.WORLDGEN;
import static example.WorldGenExample.decodeModifier;
import static example.WorldGenExample.decodeStructure;
import static example.WorldGenExample.generate;
import static example.WorldGenExample.load;
import static example.WorldGenExample.startChunk;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ProximityToStructurePlacementTest {
    private static final long SEED = 77L;
    private static final int RADIUS = 48;

    private final Structure minotaur;
    private final WorldGenLevel level;
    private final ChunkPos startChunk;

    ProximityToStructurePlacementTest() {
        TrialGuardians.init();
        minotaur = decodeStructure(load(null, WORLDGEN + "structure/minotaur.json"));
        Registry<Structure> structures = new Registry<>();
        Registry.register(structures, ResourceLocation.parse("trial_guardians:minotaur"), minotaur);
        level = new WorldGenLevel(SEED, true, new RegistryAccess().add(Registries.STRUCTURE, structures));
        startChunk = startChunk(load(null, WORLDGEN + "structure_set/minotaur.json"), SEED);
    }

    /** Decoded through the registered type, with the shipped structure set's salt, spacing and separation. */
    private List<BlockPos> positions(String structure, int dx, int dz) {
        // load parses the file anew on each call, so the keys added below change only this copy,
        // and every call starts from the shipped placement object.
        JsonObject json = load(null, WORLDGEN + "structure_set/minotaur.json").getAsJsonObject("placement");
        json.addProperty("type", "trial_guardians:proximity_to_structure");
        json.addProperty("structure", structure);
        json.addProperty("radius_blocks", RADIUS);
        PlacementModifier modifier = decodeModifier(json);
        BlockPos pos = new BlockPos(startChunk.getMinBlockX() + dx, 70, startChunk.getMinBlockZ() + dz);
        // The fixed random seed of 1 keeps any random draws inside the modifier the same from call
        // to call.
        return modifier.getPositions(new PlacementContext(level), RandomSource.create(1L), pos).toList();
    }

    @Test
    void passesOnlyPositionsWithinTheRadiusOfAStart() {
        generate(minotaur, level, new ChunkGenerator(), startChunk);
        BlockPos near = new BlockPos(startChunk.getMinBlockX() - 30, 70, startChunk.getMinBlockZ() + 20);
        // The near position is 30 blocks west and 20 south of the start chunk's corner, and is
        // expected back unchanged as the only result.
        assertEquals(List.of(near), positions("trial_guardians:minotaur", -30, 20));
        // An offset of RADIUS east and 1 south of the same corner is expected to be out of reach
        // and to yield nothing.
        assertEquals(List.of(), positions("trial_guardians:minotaur", RADIUS, 1));
    }

    @Test
    void yieldsNothingWithoutAValidStartOrForAnUnknownStructure() {
        // No start has been generated yet in this test's level, so nothing should pass.
        assertEquals(List.of(), positions("trial_guardians:minotaur", 4, 4));
        // A start whose shaft height lookup failed has no pieces, and is not valid.
        level.getChunk(startChunk.x(), startChunk.z(), ChunkStatus.STRUCTURE_STARTS, true)
                .setStartForStructure(minotaur, new StructureStart(List.of()));
        assertEquals(List.of(), positions("trial_guardians:minotaur", 4, 4));

        // A real start is now in the chunk, so the empty result below can only come from the
        // structure id, which has no entry in the registry.
        generate(minotaur, level, new ChunkGenerator(), startChunk);
        assertEquals(List.of(), positions("trial_guardians:no_such_structure", 4, 4));
    }
}
