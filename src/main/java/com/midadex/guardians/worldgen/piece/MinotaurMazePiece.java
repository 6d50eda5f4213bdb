package com.midadex.guardians.worldgen.piece;

import com.midadex.guardians.registry.ModStructurePieceTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

import java.util.ArrayList;
import java.util.List;

import static com.midadex.guardians.worldgen.structure.MinotaurStructure.EAST;
import static com.midadex.guardians.worldgen.structure.MinotaurStructure.NORTH;
import static com.midadex.guardians.worldgen.structure.MinotaurStructure.PATH_W;
import static com.midadex.guardians.worldgen.structure.MinotaurStructure.SOUTH;
import static com.midadex.guardians.worldgen.structure.MinotaurStructure.WALL_W;
import static com.midadex.guardians.worldgen.structure.MinotaurStructure.WEST;
import static com.midadex.guardians.worldgen.structure.MinotaurStructure.WEST_Q1;
import static com.midadex.guardians.worldgen.structure.MinotaurStructure.WEST_Q3;

/**
 * One room of the minotaur maze. It fills its whole box: a floor and a ceiling, walls of its
 * palette, and the room's air carved out, with openings where its exit mask says. Each opening
 * lines up with the passage of the piece that {@code MinotaurStructure} placed beyond it.
 */
public class MinotaurMazePiece extends StructurePiece {

    private static final int TORUS_CORE = 7; // half side of the torus room's solid core

    public enum RoomKind { ENTRY, BURROW, EW_CONNECTOR, TORUS, DEAD_END }

    /** Floor, ceiling, then the wall blocks that are drawn at random. */
    public enum PaletteKind {
        STANDARD(Blocks.COBBLESTONE, Blocks.STONE_BRICKS,
                Blocks.STONE_BRICKS, Blocks.MOSSY_STONE_BRICKS, Blocks.CRACKED_STONE_BRICKS),
        ANCIENT(Blocks.POLISHED_DEEPSLATE, Blocks.DEEPSLATE_TILES,
                Blocks.DEEPSLATE_BRICKS, Blocks.CRACKED_DEEPSLATE_BRICKS, Blocks.CHISELED_DEEPSLATE),
        // Water stands one block deep over the floors.
        FLOODED(Blocks.PRISMARINE, Blocks.DARK_PRISMARINE,
                Blocks.PRISMARINE_BRICKS, Blocks.MOSSY_COBBLESTONE, Blocks.MOSSY_STONE_BRICKS);

        private final Block floor;
        private final Block ceiling;
        private final Block[] walls;

        PaletteKind(Block floor, Block ceiling, Block... walls) {
            this.floor = floor;
            this.ceiling = ceiling;
            this.walls = walls;
        }
    }

    private final RoomKind    kind;
    private final Direction   facing;
    private final long        seed;
    private final int         mask;
    private final PaletteKind palette;

    public MinotaurMazePiece(RoomKind kind, BoundingBox box, Direction facing, long seed, int mask,
                             PaletteKind palette) {
        super(ModStructurePieceTypes.MINOTAUR_MAZE, 0, box);
        this.kind    = kind;
        this.facing  = facing;
        this.seed    = seed;
        this.mask    = mask;
        this.palette = palette;
    }

    public MinotaurMazePiece(StructurePieceSerializationContext context, CompoundTag tag) {
        super(ModStructurePieceTypes.MINOTAUR_MAZE, tag);
        this.kind    = RoomKind.valueOf(tag.getString("Room"));
        this.facing  = Direction.valueOf(tag.getString("Facing"));
        this.seed    = tag.getLong("Seed");
        this.mask    = tag.getInt("Mask");
        this.palette = PaletteKind.valueOf(tag.getString("Palette"));
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.putString("Room", kind.name());
        tag.putString("Facing", facing.name());
        tag.putLong("Seed", seed);
        tag.putInt("Mask", mask);
        tag.putString("Palette", palette.name());
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
        BoundingBox b = boundingBox;
        List<int[]> open = openAreas();
        // Wall blocks are drawn for the whole box in a fixed order, so every chunk that builds a
        // part of the piece sees the same draws.
        RandomSource blocks = RandomSource.create(seed);
        for (int x = b.minX(); x <= b.maxX(); x++) {
            for (int z = b.minZ(); z <= b.maxZ(); z++) {
                boolean isOpen = isOpen(open, x, z);
                for (int y = b.minY(); y <= b.maxY(); y++) {
                    Block wall = palette.walls[blocks.nextInt(palette.walls.length)];
                    if (!chunkBox.isInside(x, y, z)) continue;
                    Block block;
                    if (y == b.minY()) block = palette.floor;
                    else if (y == b.maxY()) block = palette.ceiling;
                    else if (!isOpen) block = wall;
                    else block = palette == PaletteKind.FLOODED && y == b.minY() + 1 ? Blocks.WATER : Blocks.AIR;
                    level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 2);
                }
            }
        }
    }

    /** The room's open columns, as {x1, z1, x2, z2} rectangles, its openings included. */
    private List<int[]> openAreas() {
        BoundingBox b = boundingBox;
        int x1 = b.minX(), z1 = b.minZ(), x2 = b.maxX(), z2 = b.maxZ();
        int midX = (x1 + x2) / 2; // the same rounding as MinotaurStructure's centres
        List<int[]> open = new ArrayList<>();
        switch (kind) {
            case BURROW -> {
                // A passage along the whole length, at x = minX+WALL_W .. minX+WALL_W+PATH_W-1.
                int px = x1 + WALL_W;
                open.add(new int[] {px, z1 + 1, px + PATH_W - 1, z2 - 1});
                endOpenings(open, px, px);
                // West openings at the anchors where MinotaurStructure hangs dead-end chains.
                int length = z2 - z1 + 1;
                int quarter = length / 4;
                if ((mask & WEST)    != 0) westOpening(open, x1, px - 1, z1 + length / 2);
                if ((mask & WEST_Q1) != 0) westOpening(open, x1, px - 1, z1 + quarter);
                if ((mask & WEST_Q3) != 0) westOpening(open, x1, px - 1, z1 + length - quarter);
            }
            // A hollow room; the entry's openings line up with column 1's passage, which starts at
            // the entry's centre.
            case ENTRY -> {
                open.add(new int[] {x1 + 1, z1 + 1, x2 - 1, z2 - 1});
                endOpenings(open, midX, midX);
            }
            // Spans from column 1's passage (its first PATH_W columns) to column 2's (the last
            // PATH_W before its east wall).
            case EW_CONNECTOR -> {
                open.add(new int[] {x1 + 1, z1 + 1, x2 - 1, z2 - 1});
                endOpenings(open, x1, x2 - PATH_W);
            }
            // A hollow room round a solid core (see isOpen), opening on column 2's passage.
            case TORUS -> {
                open.add(new int[] {x1 + 1, z1 + 1, x2 - 1, z2 - 1});
                endOpenings(open, midX - PATH_W / 2, midX - PATH_W / 2);
            }
            case DEAD_END -> {
                if (facing == Direction.WEST) {
                    // Runs east-west centred on its anchor: EAST joins the parent, WEST the next
                    // node, and NORTH or SOUTH a branch centred on the middle x.
                    int pz = (z1 + z2) / 2 - PATH_W / 2;
                    int bx = midX - PATH_W / 2;
                    open.add(new int[] {x1 + 1, pz, x2 - 1, pz + PATH_W - 1});
                    if ((mask & EAST)  != 0) open.add(new int[] {x2, pz, x2, pz + PATH_W - 1});
                    if ((mask & WEST)  != 0) open.add(new int[] {x1, pz, x1, pz + PATH_W - 1});
                    if ((mask & NORTH) != 0) open.add(new int[] {bx, z1, bx + PATH_W - 1, pz - 1});
                    if ((mask & SOUTH) != 0) open.add(new int[] {bx, pz + PATH_W, bx + PATH_W - 1, z2});
                } else {
                    // A NORTH or SOUTH branch runs north-south, centred on its parent's middle x.
                    int px = midX - PATH_W / 2;
                    open.add(new int[] {px, z1 + 1, px + PATH_W - 1, z2 - 1});
                    endOpenings(open, px, px);
                }
            }
        }
        return open;
    }

    /** Opens the north and south end walls, if the mask says, at the passages starting at these x. */
    private void endOpenings(List<int[]> open, int northX, int southX) {
        if ((mask & NORTH) != 0) open.add(new int[] {northX, boundingBox.minZ(), northX + PATH_W - 1, boundingBox.minZ()});
        if ((mask & SOUTH) != 0) open.add(new int[] {southX, boundingBox.maxZ(), southX + PATH_W - 1, boundingBox.maxZ()});
    }

    /** Opens a burrow's west wall, PATH_W wide round the anchor z. */
    private static void westOpening(List<int[]> open, int x1, int x2, int anchorZ) {
        open.add(new int[] {x1, anchorZ - PATH_W / 2, x2, anchorZ - PATH_W / 2 + PATH_W - 1});
    }

    private boolean isOpen(List<int[]> open, int x, int z) {
        BoundingBox b = boundingBox;
        if (kind == RoomKind.TORUS && Math.abs(x - (b.minX() + b.maxX()) / 2) <= TORUS_CORE
                && Math.abs(z - (b.minZ() + b.maxZ()) / 2) <= TORUS_CORE) return false;
        for (int[] r : open) if (x >= r[0] && x <= r[2] && z >= r[1] && z <= r[3]) return true;
        return false;
    }
}
