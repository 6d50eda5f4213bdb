/*
 * Keeps a feature's placement position only when a valid start of the configured structure lies
 * within a radius of it, and otherwise drops it. getPositions finds the spacing-sized regions
 * around the position and computes one candidate chunk per region from a seeded random. It then
 * keeps candidates within the radius and looks for a valid structure start in those chunks. The
 * codec supplies all five settings, and type() links the modifier to its registered type.
 */
package com.midadex.guardians.worldgen.placement;

import com.midadex.guardians.registry.ModPlacementModifierTypes;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.stream.Stream;

import net.minecraft.ReportedException;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * PlacementModifier that passes the position through only when a start of the
 * given structure lies within {@code radiusBlocks} of it.
 *
 * <p>It walks the same random spread grid the structure's placement uses
 * (salt, spacing, separation) and checks the candidate chunks for a valid start.
 */
public class ProximityToStructurePlacement extends PlacementModifier {

    /**
     * None of the five keys has a default, so each must be present. Salt, spacing and separation
     * only locate real starts when they match the values the structure's own placement uses.
     */
    public static final MapCodec<ProximityToStructurePlacement> CODEC =
            RecordCodecBuilder.mapCodec(inst -> inst.group(
                    ResourceKey.codec(Registries.STRUCTURE)
                            .fieldOf("structure")
                            .forGetter(p -> p.structureKey),
                    Codec.INT.fieldOf("salt")
                            .forGetter(p -> p.salt),
                    Codec.INT.fieldOf("spacing")
                            .forGetter(p -> p.spacing),
                    Codec.INT.fieldOf("separation")
                            .forGetter(p -> p.separation),
                    Codec.INT.fieldOf("radius_blocks")
                            .forGetter(p -> p.radiusBlocks)
            ).apply(inst, ProximityToStructurePlacement::new));

    private final ResourceKey<Structure> structureKey;
    private final int salt;
    private final int spacing;
    private final int separation;
    private final int radiusBlocks;

    public ProximityToStructurePlacement(ResourceKey<Structure> structureKey,
                                         int salt,
                                         int spacing,
                                         int separation,
                                         int radiusBlocks) {
        this.structureKey = structureKey;
        this.salt = salt;
        this.spacing = spacing;
        this.separation = separation;
        this.radiusBlocks = radiusBlocks;
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        Registry<Structure> structureReg = context.getLevel().registryAccess()
                .registryOrThrow(Registries.STRUCTURE);

        Structure target = structureReg.get(structureKey);
        // If the key is absent from this world's registry, no position is produced and nothing is
        // thrown.
        if (target == null) return Stream.empty();

        long worldSeed = context.getLevel().getSeed();
        int blockX = pos.getX();
        int blockZ = pos.getZ();

        // Shifting by 4 turns block coordinates into chunk coordinates, and floorDiv rounds
        // negatives downward. For example, block -1 gives chunk -1, which gives region -1 with
        // spacing 32, not 0. A spacing of 0 throws here.
        int regionX = Math.floorDiv(blockX >> 4, spacing);
        int regionZ = Math.floorDiv(blockZ >> 4, spacing);

        // The square is taken in long so that a large radius cannot overflow int, and comparing
        // squared distances avoids a square root.
        long radiusSq = (long) radiusBlocks * radiusBlocks;
        // nextInt(spread) needs spacing to be greater than separation; otherwise it throws.
        int spread = spacing - separation;

        // Only the 3x3 regions around the position's own region are examined, so starts in farther
        // regions are never found, whatever the radius.
        for (int rx = regionX - 1; rx <= regionX + 1; rx++) {
            for (int rz = regionZ - 1; rz <= regionZ + 1; rz++) {
                // The seed depends only on the region, the world seed and the salt, so each region
                // always gives the same candidate. X is drawn before Z.
                long seed = rx * 341873128712L
                        + rz * 132897987541L
                        + worldSeed + salt;
                RandomSource rng = RandomSource.create(seed);

                int candidateChunkX = rx * spacing + rng.nextInt(spread);
                int candidateChunkZ = rz * spacing + rng.nextInt(spread);

                // Distance is measured to the candidate chunk's minimum corner. For example, block
                // (100,200) and chunk (5,10) give dx=20 and dz=40, which is 2000, and that passes
                // for radius 64 (4096).
                long dx = blockX - candidateChunkX * 16L;
                long dz = blockZ - candidateChunkZ * 16L;

                if (dx * dx + dz * dz <= radiusSq) {
                    // Only looks at the chunk if it has already reached
                    // STRUCTURE_STARTS; it is never generated from here.
                    ChunkAccess chunk;
                    try {
                        chunk = context.getLevel().getChunk(
                                candidateChunkX, candidateChunkZ,
                                ChunkStatus.STRUCTURE_STARTS, false);
                    } catch (ReportedException ignored) {
                        // A chunk that fails to load only skips this candidate.
                        continue;
                    }
                    if (chunk != null) {
                        StructureStart start = chunk.getStartForStructure(target);
                        if (start != null && start.isValid()) {
                            // The first valid start ends the search, and the original position
                            // passes through unchanged.
                            return Stream.of(pos);
                        }
                    }
                }
            }
        }

        return Stream.empty();
    }

    @Override
    public PlacementModifierType<?> type() {
        return ModPlacementModifierTypes.PROXIMITY_TO_STRUCTURE;
    }
}
