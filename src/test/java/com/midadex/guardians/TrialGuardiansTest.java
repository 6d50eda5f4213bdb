/*
 * Tests the mod's entry point and its shipped minotaur structure. They check that init() registers
 * each id to the holder's object and that the structure decoded from the shipped JSON generates
 * the maze rooms plus a shaft reaching the surface. They also check that an out-of-range or a
 * missing JSON field fails with a message naming it, and that a generator throwing on a height
 * lookup leaves the start invalid. Each test fetches its JSON through shippedMinotaur(), which
 * calls init() first, so registration always precedes decoding.
 */
package com.midadex.guardians;

import com.google.gson.JsonObject;
import com.midadex.guardians.registry.ModFeatures;
import com.midadex.guardians.registry.ModPlacementModifierTypes;
import com.midadex.guardians.registry.ModStructurePieceTypes;
import com.midadex.guardians.registry.ModStructureTypes;
import example.WorldGenExample;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.junit.jupiter.api.Test;

import java.util.Set;
import java.util.stream.Collectors;

import static example.WorldGenExample.WORLDGEN;
import static example.WorldGenExample.decodeStructure;
import static example.WorldGenExample.generate;
import static example.WorldGenExample.load;
import static net.minecraft.core.registries.BuiltInRegistries.FEATURE;
import static net.minecraft.core.registries.BuiltInRegistries.PLACEMENT_MODIFIER_TYPE;
import static net.minecraft.core.registries.BuiltInRegistries.STRUCTURE_PIECE;
import static net.minecraft.core.registries.BuiltInRegistries.STRUCTURE_TYPE;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TrialGuardiansTest {
    /**
     * Shared start chunk for the generating tests.
     */
    private static final ChunkPos CHUNK = new ChunkPos(3, -2);

    /**
     * Returns Object so lookups from registries of different element types can sit in one array
     * and be compared together.
     */
    private static Object get(Registry<?> registry, String name) {
        return registry.get(ResourceLocation.fromNamespaceAndPath(TrialGuardians.MOD_ID, name));
    }

    /**
     * init() must run before load and decode, or the minotaur structure type and its codec would
     * not be registered yet.
     */
    private static JsonObject shippedMinotaur() {
        TrialGuardians.init();
        return load(null, WORLDGEN + "structure/minotaur.json");
    }

    @Test
    void initRegistersEachIdToTheModsObject() {
        TrialGuardians.init();
        // Looked up before the holders' fields are read, so that init() alone must have registered them.
        Object[] found = {get(STRUCTURE_TYPE, "minotaur"), get(PLACEMENT_MODIFIER_TYPE, "proximity_to_structure"),
                get(FEATURE, "phoenix_hint_close"), get(FEATURE, "phoenix_hint_medium"), get(FEATURE, "phoenix_hint_far"),
                get(FEATURE, "hydra_hint_far"), get(STRUCTURE_PIECE, "minotaur_maze"), get(STRUCTURE_PIECE, "entrance_shaft")};
        // assertArrayEquals compares index by index with equals, so the order here must match the
        // order of the lookups above; a mismatch names the failing index.
        assertArrayEquals(new Object[] {ModStructureTypes.MINOTAUR, ModPlacementModifierTypes.PROXIMITY_TO_STRUCTURE,
                ModFeatures.PHOENIX_HINT_CLOSE, ModFeatures.PHOENIX_HINT_MEDIUM, ModFeatures.PHOENIX_HINT_FAR,
                ModFeatures.HYDRA_HINT_FAR, ModStructurePieceTypes.MINOTAUR_MAZE, ModStructurePieceTypes.ENTRANCE_SHAFT}, found);
    }

    @Test
    void shippedStructureYieldsTheMazeAndAShaftFromTheSurface() {
        Structure minotaur = decodeStructure(shippedMinotaur());
        assertSame(ModStructureTypes.MINOTAUR, minotaur.type());
        // The true argument gives the level sky light, the same flag the hint tests set to false
        // for a level without it.
        StructureStart start = generate(minotaur, new WorldGenLevel(5L, true, new RegistryAccess()), new ChunkGenerator(), CHUNK);

        // Collected into a set, so the check below needs each kind at least once rather than a
        // count; DEAD_END is not required.
        Set<String> kinds = start.pieces().stream().map(WorldGenExample::kindOf).collect(Collectors.toSet());
        assertTrue(kinds.containsAll(Set.of("ENTRY", "BURROW", "EW_CONNECTOR", "TORUS", "trial_guardians:entrance_shaft")));
        // Taking the last piece as the shaft relies on the structure adding the shaft after every
        // maze room.
        BoundingBox shaft = start.pieces().get(start.pieces().size() - 1).getBoundingBox();
        // EntranceShaftPiece's box runs from bottomY to surfaceY, so minY and maxY give the
        // shaft's two ends directly.
        assertEquals(-30, shaft.minY());
        assertEquals(WorldGenLevel.SURFACE_Y, shaft.maxY());
    }

    @Test
    void badFieldsAreRejectedNamingThem() {
        JsonObject outOfRange = shippedMinotaur();
        outOfRange.addProperty("branch_depth", 9);
        // A second, separate load, so removing start_height does not touch the object edited
        // above.
        JsonObject missing = shippedMinotaur();
        missing.remove("start_height");

        // assertThrows returns the thrown exception, which lets the test check that its message
        // names the offending field.
        assertTrue(assertThrows(IllegalArgumentException.class, () -> decodeStructure(outOfRange))
                .getMessage().contains("branch_depth"));
        assertTrue(assertThrows(IllegalArgumentException.class, () -> decodeStructure(missing))
                .getMessage().contains("start_height"));
    }

    @Test
    void failedShaftHeightLookupLeavesTheStartWithoutPieces() {
        // Only getBaseHeight is overridden, so every other call behaves as the plain generator's.
        ChunkGenerator failing = new ChunkGenerator() {
            @Override
            public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState state) {
                throw new IllegalStateException("no height here");
            }
        };
        StructureStart start = generate(decodeStructure(shippedMinotaur()),
                new WorldGenLevel(5L, true, new RegistryAccess()), failing, CHUNK);
        // The test passes only if generate returns rather than throws, and the failed lookup must
        // leave a start that reports itself invalid.
        assertFalse(start.isValid());
    }
}
