/*
 * Builds the shipped minotaur structure and checks the blocks it writes. A flood fill from the
 * shaft's top through air, water and ladders must reach every piece, and the northmost burrow's
 * north face must stay closed. Each piece is also saved to a tag and loaded back through its
 * registered type. The loaded piece, built in one call over its box, must write the same blocks as
 * the original built chunk by chunk. Built inside a small chunk box, a piece must write nothing
 * outside it.
 */
package com.midadex.guardians.worldgen.piece;

import com.midadex.guardians.TrialGuardians;
import example.WorldGenExample;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import org.junit.jupiter.api.Test;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static example.WorldGenExample.WORLDGEN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MinotaurPiecesTest {
    private static final ChunkGenerator GENERATOR = new ChunkGenerator();

    /**
     * Every call uses the same JSON and chunk (-2, 5); only the level seed differs between tests.
     */
    private static StructureStart start(long seed) {
        TrialGuardians.init();
        WorldGenLevel level = new WorldGenLevel(seed, true, new RegistryAccess());
        return WorldGenExample.generate(
                WorldGenExample.decodeStructure(WorldGenExample.load(null, WORLDGEN + "structure/minotaur.json")),
                level, GENERATOR, new ChunkPos(-2, 5));
    }

    /**
     * Ladders count as passable so the fill can climb the shaft's centre column.
     */
    private static boolean passable(BlockState state) {
        return state.isAir() || state.is(Blocks.WATER) || state.is(Blocks.LADDER);
    }

    @Test
    void mazeIsWalkableFromTheShaftIntoEveryPiece() {
        StructureStart start = start(11L);
        // A fresh level to build into, separate from the one the start was generated in.
        WorldGenLevel level = new WorldGenLevel(11L, true, new RegistryAccess());
        WorldGenExample.build(start, level, GENERATOR);
        List<BoundingBox> boxes = start.pieces().stream().map(StructurePiece::getBoundingBox).toList();

        // From the top of the shaft, through air, water and ladders, inside the pieces' boxes.
        BoundingBox shaft = boxes.get(boxes.size() - 1);
        // The shaft box spans x-1..x+1 and z-1..z+1 around its ladder column, so minX+1 and minZ+1
        // is that column, and maxY is surfaceY. This start is added without a passability check.
        BlockPos top = new BlockPos(shaft.minX() + 1, shaft.maxY(), shaft.minZ() + 1);
        Set<BlockPos> reached = new HashSet<>(Set.of(top));
        Deque<BlockPos> queue = new ArrayDeque<>(reached);
        // Six face neighbours only, so two blocks that touch only at an edge or corner are not
        // connected.
        int[][] steps = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
        while (!queue.isEmpty()) {
            BlockPos pos = queue.poll();
            for (int[] s : steps) {
                BlockPos next = new BlockPos(pos.getX() + s[0], pos.getY() + s[1], pos.getZ() + s[2]);
                // A step must stay inside some piece's box, so the fill cannot wander through
                // ground outside the structure; reached.add returning false stops revisits.
                if (boxes.stream().anyMatch(b -> b.isInside(next.getX(), next.getY(), next.getZ()))
                        && passable(level.getBlockState(next)) && reached.add(next)) {
                    queue.add(next);
                }
            }
        }
        // One reached block per piece proves the piece is connected, not that all of its air is
        // reachable.
        for (StructurePiece piece : start.pieces()) {
            BoundingBox b = piece.getBoundingBox();
            assertTrue(reached.stream().anyMatch(p -> b.isInside(p.getX(), p.getY(), p.getZ())),
                    WorldGenExample.kindOf(piece) + " at " + b + " is not reached");
        }

        // The last north burrow has no NORTH bit: its north end stays closed.
        BoundingBox lastNorth = start.pieces().stream().filter(p -> WorldGenExample.kindOf(p).equals("BURROW"))
                .map(StructurePiece::getBoundingBox).min(Comparator.comparingInt(BoundingBox::minZ)).orElseThrow();
        // North is negative z, so the smallest minZ is the northmost burrow. The scan covers its
        // whole minZ face, including the floor and ceiling rows, which postProcess always fills
        // with blocks.
        for (int x = lastNorth.minX(); x <= lastNorth.maxX(); x++) {
            for (int y = lastNorth.minY(); y <= lastNorth.maxY(); y++) {
                assertFalse(passable(level.getBlockState(new BlockPos(x, y, lastNorth.minZ()))), "open at x " + x);
            }
        }
    }

    @Test
    void eachPieceSavedAndLoadedThroughItsTypeBuildsTheSameBlocks() {
        StructurePieceSerializationContext context = new StructurePieceSerializationContext();
        for (StructurePiece piece : start(23L).pieces()) {
            CompoundTag tag = piece.createTag(context);
            // The tag's "id" names the registered piece type, and its load runs the tag
            // constructor registered in ModStructurePieceTypes.
            StructurePiece loaded = BuiltInRegistries.STRUCTURE_PIECE.get(ResourceLocation.parse(tag.getString("id")))
                    .load(context, tag);

            // The saved piece built chunk by chunk, the loaded one in a single call over its box.
            WorldGenLevel byChunk = new WorldGenLevel(23L, true, new RegistryAccess());
            WorldGenExample.build(new StructureStart(List.of(piece)), byChunk, GENERATOR);
            WorldGenLevel whole = new WorldGenLevel(23L, true, new RegistryAccess());
            BoundingBox box = loaded.getBoundingBox();
            // Passing the piece's own box as the chunk box lets it write everything in one call.
            // Neither piece's postProcess reads the structure manager or the given random, so null
            // and seed 0 do not change the result.
            loaded.postProcess(whole, null, GENERATOR, RandomSource.create(0L), box,
                    new ChunkPos(box.minX() >> 4, box.minZ() >> 4), new BlockPos(box.minX(), 0, box.minZ()));
            assertEquals(box, piece.getBoundingBox());
            // Equality depends on MinotaurMazePiece drawing a wall block for every position before
            // its chunk check, so the draws do not depend on how the box is split into chunks.
            assertEquals(byChunk.placedBlocks(), whole.placedBlocks(), WorldGenExample.kindOf(piece));

            // Nothing lands outside the chunk box it is given.
            WorldGenLevel oneChunk = new WorldGenLevel(23L, true, new RegistryAccess());
            // A 3 by 3 column at the box's north-west corner spanning y -64 to 319, which for the
            // shaft equals its full width.
            BoundingBox chunkBox = new BoundingBox(box.minX(), -64, box.minZ(), box.minX() + 2, 319, box.minZ() + 2);
            piece.postProcess(oneChunk, null, GENERATOR, RandomSource.create(0L), chunkBox,
                    new ChunkPos(box.minX() >> 4, box.minZ() >> 4), new BlockPos(box.minX(), 0, box.minZ()));
            // allMatch over an empty set is true, so a piece that writes nothing in this column
            // still passes.
            assertTrue(oneChunk.placedBlocks().keySet().stream()
                    .allMatch(p -> chunkBox.isInside(p.getX(), p.getY(), p.getZ())));
        }
    }
}
