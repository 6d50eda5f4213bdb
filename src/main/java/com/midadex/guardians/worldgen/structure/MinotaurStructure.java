package com.midadex.guardians.worldgen.structure;

import com.midadex.guardians.TrialGuardians;
import com.midadex.guardians.registry.ModStructureTypes;
import com.midadex.guardians.worldgen.piece.EntranceShaftPiece;
import com.midadex.guardians.worldgen.piece.MinotaurMazePiece;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * Procedural maze / burrow structure.
 *
 * <p>Generation pipeline:
 * <ol>
 *   <li>Assign a random {@link MinotaurMazePiece.PaletteKind} for the whole structure.</li>
 *   <li>Generate the entry room, the north arm and the first southward run.</li>
 *   <li>Generate a second southward run, separated from the first by the E-W connector.</li>
 *   <li>Place the central {@link MinotaurMazePiece.RoomKind#TORUS} room.</li>
 *   <li>Build zig-zag dead-end chains anchored to the midpoint (and quarter-points) of some burrows.</li>
 *   <li>Place an {@link EntranceShaftPiece} above the entry room.</li>
 * </ol>
 *
 * <p>All room boxes are computed deterministically from the random seed chain.
 */
public class MinotaurStructure extends Structure {

    // ── Geometry constants ───────────────────────────────────────────────────
    public static final int WALL_W      =  3; // wall border thickness around burrow corridors
    public static final int PATH_W      =  4; // interior passage width
    private static final int BURROW_W    = 11; // burrow width
    private static final int BURROW_H    =  8; // burrow interior height
    private static final int ENTRY_W     = 11; // entry width (same as burrow)
    private static final int ENTRY_H     =  7; // entry interior height
    private static final int ENTRY_D     = 11; // entry depth  (= ENTRY_W for square grid)
    private static final int DEAD_END_H  =  7; // dead-end passage height
    private static final int DEAD_END_W  =  9; // dead-end passage width
    private static final int TORUS_H     = 12; // torus room height
    private static final int TORUS_SIZE  = 35; // torus room footprint side length

    // ── Exit-bitmask bits ────────────────────────────────────────────────────
    public static final int NORTH   =  1;
    public static final int SOUTH   =  2;
    public static final int EAST    =  4;
    public static final int WEST    =  8;
    public static final int WEST_Q1 = 16; // at a quarter of the burrow length
    public static final int WEST_Q3 = 32; // at three quarters of the burrow length

    // ── Codec ────────────────────────────────────────────────────────────────
    public static final MapCodec<MinotaurStructure> CODEC = RecordCodecBuilder.mapCodec(b ->
            b.group(
                    settingsCodec(b),
                    HeightProvider.CODEC.fieldOf("start_height")
                            .forGetter(s -> s.startHeight),
                    Codec.intRange(2, 10).optionalFieldOf("burrow_count_min", 4)
                            .forGetter(s -> s.burrowCountMin),
                    Codec.intRange(2, 10).optionalFieldOf("burrow_count_max", 7)
                            .forGetter(s -> s.burrowCountMax),
                    Codec.FLOAT.optionalFieldOf("dead_end_chance", 0.70f)
                            .forGetter(s -> s.deadEndChance),
                    Codec.intRange(1, 4).optionalFieldOf("branch_depth", 3)
                            .forGetter(s -> s.branchDepth)
            ).apply(b, MinotaurStructure::new)
    );

    // ── Fields ───────────────────────────────────────────────────────────────
    private final HeightProvider startHeight;
    private final int    burrowCountMin;
    private final int    burrowCountMax;
    private final float  deadEndChance;
    private final int    branchDepth;

    public MinotaurStructure(StructureSettings config,
                             HeightProvider startHeight,
                             int burrowCountMin,
                             int burrowCountMax,
                             float deadEndChance,
                             int branchDepth) {
        super(config);
        this.startHeight    = startHeight;
        this.burrowCountMin = burrowCountMin;
        this.burrowCountMax = burrowCountMax;
        this.deadEndChance  = deadEndChance;
        this.branchDepth    = branchDepth;
    }

    @Override
    public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        WorldGenerationContext heightCtx = new WorldGenerationContext(
                context.chunkGenerator(), context.heightAccessor());
        int startY = startHeight.sample(context.random(), heightCtx);
        ChunkPos chunk = context.chunkPos();
        // Shaft sits over the entry room: X at the origin, Z five blocks south of it.
        BlockPos origin = new BlockPos(chunk.getMinBlockX(), startY, chunk.getMinBlockZ());
        final int shaftX = origin.getX();
        final int shaftZ = origin.getZ() + 5;

        return Optional.of(new GenerationStub(origin, collector -> {
            // This lambda draws from context.random() after startY has been sampled, so changing
            // the order of draws changes every layout.
            List<MinotaurMazePiece> pieces = buildPieces(origin, context.random());
            if (pieces.isEmpty()) return;
            int shaftSurfaceY;
            try {
                shaftSurfaceY = context.chunkGenerator().getBaseHeight(
                        shaftX, shaftZ,
                        Heightmap.Types.WORLD_SURFACE_WG,
                        context.heightAccessor(),
                        context.randomState());
            } catch (Exception e) {
                TrialGuardians.LOGGER.error("[TrialGuardians] MinotaurStructure shaft height check failed", e);
                // If the height lookup fails, nothing is added, so this start yields no pieces at
                // all.
                return;
            }
            EntranceShaftPiece shaft = new EntranceShaftPiece(
                    EntranceShaftPiece.DungeonKind.MINOTAUR, shaftX, shaftZ, startY, shaftSurfaceY);
            for (MinotaurMazePiece piece : pieces) collector.addPiece(piece);
            // The shaft's bottom Y is startY, and its top comes from the surface height at the
            // shaft column.
            collector.addPiece(shaft);
        }));
    }

    @Override
    public StructureType<?> type() { return ModStructureTypes.MINOTAUR; }

    // ─────────────────────────────────────────────────────────────────────────
    // DeadNode — branching tree of dead-end passages
    // A root node connects to its parent burrow through its EAST exit.
    // mask bits: NORTH(1) SOUTH(2) EAST(4) WEST(8) WEST_Q1(16) WEST_Q3(32)
    // The tree is built fully (all boxes computed) before any pieces are emitted,
    // so BoundingBox geometry is deterministic regardless of call order.
    // ─────────────────────────────────────────────────────────────────────────
    private static final class DeadNode {
        final BoundingBox      box;
        final Direction        facing;
        final int              mask;
        final long             seed;
        DeadNode               child; // null = true dead end

        DeadNode(BoundingBox box, Direction facing, int mask, long seed) {
            this.box = box; this.facing = facing; this.mask = mask; this.seed = seed;
        }

        /** Total chain length (1 = just this node, 2 = this + one child, …). */
        int chainLen() { return 1 + (child == null ? 0 : child.chainLen()); }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Piece builder — calls deterministic random helpers to build the complete
    // list of MinotaurMazePiece instances including dead-end passages.
    // ─────────────────────────────────────────────────────────────────────────
    /**
     * Random palette selection.
     * Not configurable via codec — all mazes get a random visual mood.
     */
    private static MinotaurMazePiece.PaletteKind choosePalette(RandomSource random) {
        // 0 → FLOODED, 1 → ANCIENT, 2 and 3 → STANDARD
        int r = random.nextInt(4);
        // Odds are 1 in 4 FLOODED, 1 in 4 ANCIENT and 1 in 2 STANDARD.
        if (r == 0) return MinotaurMazePiece.PaletteKind.FLOODED;
        if (r == 1) return MinotaurMazePiece.PaletteKind.ANCIENT;
        return MinotaurMazePiece.PaletteKind.STANDARD;
    }

    private List<MinotaurMazePiece> buildPieces(BlockPos origin, RandomSource random) {
        List<MinotaurMazePiece> pieces   = new ArrayList<>();
        // Everything added here blocks dead ends. Placed dead ends are appended too, so later
        // chains avoid them.
        List<BoundingBox>       reserved = new ArrayList<>(); // main-structure pieces; used to check dead-ends
        List<DeadNode>          roots    = new ArrayList<>(); // dead-end trees built with full geometry
        int baseX = origin.getX(), baseY = origin.getY(), baseZ = origin.getZ();
        // This is an array so buildDeadNodeTree can advance the same counter. Each piece takes the
        // next value with seed[0]++, so no two pieces share a seed.
        long[] seed = { random.nextLong() };

        // ── Global palette — same for the entire structure ─────────────────
        MinotaurMazePiece.PaletteKind palette = choosePalette(random);

        // ── Burrow columns ─────────────────────────────────────────────────
        // Column 1 starts WALL_W blocks west of baseX; column 2 is 15 blocks further east.
        int c1x1 = baseX - WALL_W;               // burrow origin X for col 1
        // Column 1 spans c1x1..c1x1+10. Column 2 starts at c1x1+15, leaving a 4-block gap
        // (c1x1+11..c1x1+14).
        int c2x1 = c1x1  + 15;                   // burrow origin X for col 2
        // Equals c1x1+5. With c1x1 = baseX-3, that is baseX+2, and c2CX is baseX+17. The sum is
        // always even, so the division is exact for negative coordinates too.
        int c1CX = (c1x1 + c1x1 + BURROW_W - 1) / 2; // col 1 centre X
        int c2CX = (c2x1 + c2x1 + BURROW_W - 1) / 2; // col 2 centre X

        // ── Entrance room with north arm ───────────────────────────
        // Emits: ENTRY + 1-2 BURROWs walking north (-Z) from the entry room.
        // Exit bitmask: ENTRY opens NORTH and SOUTH; burrows open SOUTH + [WEST bits].
        // Dead-end chains are appended to roots (not pieces) and added last.
        int northBurrowCount = 1 + random.nextInt(2); // 1-2

        // ENTRY_W/2 is 5, so the entry spans baseX-5..baseX+5, centred on baseX.
        int entryX1 = baseX - (ENTRY_W / 2);
        BoundingBox entryBox = box(entryX1, baseY, baseZ, ENTRY_W, ENTRY_H, ENTRY_D);
        pieces.add(new MinotaurMazePiece(MinotaurMazePiece.RoomKind.ENTRY, entryBox,
                Direction.SOUTH, seed[0]++, NORTH | SOUTH, palette));
        reserved.add(entryBox);

        int curZ = baseZ;
        for (int i = 0; i < northBurrowCount; i++) {
            // Length is 12..21 blocks, and quarter is length/4, e.g. 21 gives 5.
            int length = 12 + random.nextInt(10);
            int quarter     = length / 4;
            boolean isLast  = (i == northBurrowCount - 1);

            boolean deadMid = random.nextFloat() < deadEndChance;
            // Quarter-point chances are scaled by 0.75; the default 0.70 gives 0.525.
            // deadEndChance has no range limit, so values of 1 or more always add every dead end,
            // and values of 0 or less never do.
            boolean deadQ1  = random.nextFloat() < deadEndChance * 0.75f;
            boolean deadQ3  = random.nextFloat() < deadEndChance * 0.75f;

            // Every burrow opens SOUTH; all but the last also open NORTH to the next one.
            int mask = SOUTH | (isLast ? 0 : NORTH)
                            | (deadMid ? WEST    : 0)
                            | (deadQ1  ? WEST_Q1 : 0)
                            | (deadQ3  ? WEST_Q3 : 0);

            // North burrows walk toward -Z. The first ends at baseZ-1, just north of the entry,
            // and each next one ends where the previous began.
            int  fz2  = curZ - 1;
            int  fz1  = curZ - length;
            BoundingBox box = new BoundingBox(
                    c1x1, baseY, fz1, c1x1 + BURROW_W - 1, baseY + BURROW_H - 1, fz2);
            pieces.add(new MinotaurMazePiece(MinotaurMazePiece.RoomKind.BURROW, box,
                    Direction.SOUTH, seed[0]++, mask, palette));
            reserved.add(box);

            // Dead-end chains are placed later and skipped if they overlap.
            if (deadMid) roots.add(buildDeadNodeTree(c1x1, baseY, fz1 + length / 2,     0, seed, random));
            if (deadQ1)  roots.add(buildDeadNodeTree(c1x1, baseY, fz1 + quarter,         0, seed, random));
            if (deadQ3)  roots.add(buildDeadNodeTree(c1x1, baseY, fz2 - quarter,         0, seed, random));
            curZ -= length;
        }

        // ── S-run 1 — col 1 burrows (open NORTH and SOUTH) ──
        // Starts directly south of the entry room (entry spans baseZ..baseZ+10).
        curZ = baseZ + ENTRY_D;
        int run1Count = 2 + random.nextInt(2); // 2-3
        for (int i = 0; i < run1Count; i++) {
            int length = 12 + random.nextInt(10);
            int quarter = length / 4;

            boolean deadMid = random.nextFloat() < deadEndChance;
            boolean deadQ1  = random.nextFloat() < deadEndChance * 0.75f;
            boolean deadQ3  = random.nextFloat() < deadEndChance * 0.75f;

            int mask = NORTH | SOUTH
                            | (deadMid ? WEST    : 0)
                            | (deadQ1  ? WEST_Q1 : 0)
                            | (deadQ3  ? WEST_Q3 : 0);

            BoundingBox box = box(c1x1, baseY, curZ, BURROW_W, BURROW_H, length);
            pieces.add(new MinotaurMazePiece(MinotaurMazePiece.RoomKind.BURROW, box,
                    Direction.SOUTH, seed[0]++, mask, palette));
            reserved.add(box);

            if (deadMid) roots.add(buildDeadNodeTree(c1x1, baseY, curZ + length / 2,        0, seed, random));
            if (deadQ1)  roots.add(buildDeadNodeTree(c1x1, baseY, curZ + quarter,            0, seed, random));
            if (deadQ3)  roots.add(buildDeadNodeTree(c1x1, baseY, curZ + length - quarter,   0, seed, random));
            curZ += length;
        }

        // ── E-W connector between col 1 S-run and col 2 S-run ──
        // Placed immediately after run1 end (no curZ gap); opens NORTH and SOUTH.
        // Depth 9, height ENTRY_H; spans from col 1's path to col 2's path.
        {
            // This spans c1CX-2..c2CX+2, i.e. baseX..baseX+19, a width of 20 covering both
            // columns' centres.
            int connX1 = c1CX - 2;
            int connX2 = c2CX + 2;
            final int connD = 9;

            BoundingBox connBox = new BoundingBox(
                    connX1, baseY, curZ, connX2, baseY + ENTRY_H - 1, curZ + connD - 1);
            pieces.add(new MinotaurMazePiece(MinotaurMazePiece.RoomKind.EW_CONNECTOR, connBox,
                    Direction.SOUTH, seed[0]++, NORTH | SOUTH, palette));
            reserved.add(connBox);
            curZ += connD;
        }

        // ── S-run 2 — col 2 burrows (open NORTH and SOUTH) ──
        // Room box NW corner = (c2x1, baseY, curZ); walks from curZ to curZ+length-1.
        int run2Count = 2 + random.nextInt(2); // 2-3
        for (int i = 0; i < run2Count; i++) {
            int length = 12 + random.nextInt(10);
            int quarter = length / 4;

            boolean deadMid = random.nextFloat() < deadEndChance;
            boolean deadQ1  = random.nextFloat() < deadEndChance * 0.75f;
            boolean deadQ3  = random.nextFloat() < deadEndChance * 0.75f;

            int mask = NORTH | SOUTH
                            | (deadMid ? WEST    : 0)
                            | (deadQ1  ? WEST_Q1 : 0)
                            | (deadQ3  ? WEST_Q3 : 0);

            BoundingBox box = box(c2x1, baseY, curZ, BURROW_W, BURROW_H, length);
            pieces.add(new MinotaurMazePiece(MinotaurMazePiece.RoomKind.BURROW, box,
                    Direction.SOUTH, seed[0]++, mask, palette));
            reserved.add(box);

            if (deadMid) roots.add(buildDeadNodeTree(c2x1, baseY, curZ + length / 2,        0, seed, random));
            if (deadQ1)  roots.add(buildDeadNodeTree(c2x1, baseY, curZ + quarter,            0, seed, random));
            if (deadQ3)  roots.add(buildDeadNodeTree(c2x1, baseY, curZ + length - quarter,   0, seed, random));
            curZ += length;
        }

        // ── Torus room ──────────────────────────────────────────
        // X centred on col 2's path, directly south of run 2; opens NORTH.
        {
            // c2CX-17 equals baseX, so the torus spans baseX..baseX+34 in X.
            int x1 = c2CX - TORUS_SIZE / 2;
            BoundingBox tBox = box(x1, baseY, curZ, TORUS_SIZE, TORUS_H, TORUS_SIZE);
            pieces.add(new MinotaurMazePiece(MinotaurMazePiece.RoomKind.TORUS, tBox,
                    Direction.SOUTH, seed[0], NORTH, palette));
            reserved.add(tBox);
        }

        // ── Append dead-end chains to list (after all main pieces) ──
        // Placed last so main boxes are already reserved and take precedence on overlap.
        // Sort longest chains first so they claim space before shorter ones.
        roots.sort(Comparator.comparingInt(DeadNode::chainLen).reversed());
        for (DeadNode root : roots) placeChain(pieces, reserved, root, palette);

        return pieces;
    }

    /**
     * Tries to place {@code node} and all descendants.
     * If this node's box overlaps any reserved box the rest of the chain is skipped.
     * Successfully placed nodes are added to {@code reserved} so future siblings'
     * chains correctly avoid them.
     */
    private void placeChain(List<MinotaurMazePiece> pieces, List<BoundingBox> reserved,
                            DeadNode node, MinotaurMazePiece.PaletteKind palette) {
        if (node == null) return;
        // A blocked node drops its whole remaining chain, even if a child's own box would fit.
        if (overlapsAny(reserved, node.box)) return;
        pieces.add(new MinotaurMazePiece(MinotaurMazePiece.RoomKind.DEAD_END,
                node.box, node.facing, node.seed, node.mask, palette));
        reserved.add(node.box);
        placeChain(pieces, reserved, node.child, palette);
    }

    /**
     * Recursively builds a zig-zag dead-end passage tree WITHOUT emitting pieces.
     * Box geometry is fully deterministic (seed chain).
     * Connected to the parent via its EAST exit, centred on midZ.
     * Each node optionally branches via its WEST, NORTH or SOUTH exit to a child node.
     */
    private DeadNode buildDeadNodeTree(int parentX1, int baseY, int midZ,
                                       int depth, long[] seed, RandomSource random) {
        // Width is 10..19 blocks, ending one block west of parentX1, so the node touches the
        // parent's west face without sharing a block.
        int deadDepth = 10 + random.nextInt(10); // 10-19 blocks wide (west)
        int deadX2    = parentX1 - 1;
        int deadX1    = deadX2 - deadDepth + 1;
        // The Z span is midZ-4..midZ+4, nine blocks centred on the anchor.
        int deadZ1    = midZ - 4;
        int deadZ2    = deadZ1 + DEAD_END_W - 1; // 9-wide corridor
        int deadMidX  = (deadX1 + deadX2) / 2;

        // Depth starts at 0 and only WEST branches recurse, so a chain holds at most branchDepth+1
        // nodes (4 with the default of 3).
        boolean hasBranch = depth < this.branchDepth && random.nextFloat() < 0.65f;
        // 0 = WEST branch, 1 = SOUTH (+Z), 2 = NORTH (-Z)
        int branchType = hasBranch ? random.nextInt(3) : -1;

        int mask = EAST
                | (branchType == 0 ? WEST  : 0)
                | (branchType == 1 ? SOUTH : 0)
                | (branchType == 2 ? NORTH : 0);
        DeadNode node = new DeadNode(
                new BoundingBox(deadX1, baseY, deadZ1, deadX2, baseY + DEAD_END_H - 1, deadZ2),
                Direction.WEST, mask, seed[0]++);

        if (branchType == 0) {
            // Continue deeper further west.
            node.child = buildDeadNodeTree(deadX1, baseY, midZ, depth + 1, seed, random);

        } else if (branchType == 1) {
            // Branch SOUTH (+Z), centred on deadMidX.
            int sWalk  = 10 + random.nextInt(8);
            // DEAD_END_W/2 is 4, so the branch spans deadMidX-4..deadMidX+4 in X.
            int sX1    = deadMidX - DEAD_END_W / 2;
            node.child = new DeadNode(
                    new BoundingBox(sX1, baseY, deadZ2 + 1,
                            sX1 + DEAD_END_W - 1, baseY + DEAD_END_H - 1, deadZ2 + sWalk),
                    Direction.SOUTH, NORTH, seed[0]++);

        } else if (branchType == 2) {
            // Branch NORTH (-Z).
            int nWalk  = 10 + random.nextInt(8);
            int nX1    = deadMidX - DEAD_END_W / 2;
            node.child = new DeadNode(
                    new BoundingBox(nX1, baseY, deadZ1 - nWalk,
                            nX1 + DEAD_END_W - 1, baseY + DEAD_END_H - 1, deadZ1 - 1),
                    Direction.NORTH, SOUTH, seed[0]++);
        }
        return node;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Static helpers
    // ─────────────────────────────────────────────────────────────────────────

    private static boolean overlapsAny(List<BoundingBox> reserved, BoundingBox box) {
        for (BoundingBox r : reserved) if (overlaps(r, box)) return true;
        return false;
    }

    private static boolean overlaps(BoundingBox a, BoundingBox b) {
        // Strict comparisons on inclusive bounds: boxes that share just one boundary layer (for
        // example a.maxX == b.minX) are not counted as overlapping.
        return a.minX() < b.maxX() && a.maxX() > b.minX() &&
               a.minY() < b.maxY() && a.maxY() > b.minY() &&
               a.minZ() < b.maxZ() && a.maxZ() > b.minZ();
    }

    /** Convenience helper: builds a BoundingBox from origin + dimensions. */
    private static BoundingBox box(int minX, int minY, int minZ, int w, int h, int d) {
        // Bounds are inclusive, so a width of 11 starting at x covers x..x+10. Sizes below 1 give
        // max below min.
        return new BoundingBox(
                minX, minY, minZ,
                minX + w - 1, minY + h - 1, minZ + d - 1);
    }
}
