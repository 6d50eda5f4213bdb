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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

/**
 * The climbable shaft from the surface down into a dungeon's entry room: a ladder up column
 * (x, z) on a pillar of wall blocks, lined with walls wherever the shaft passes through ground.
 */
public class EntranceShaftPiece extends StructurePiece {

    /** The dungeon the shaft leads into, and the wall block it is lined with. */
    public enum DungeonKind {
        MINOTAUR(Blocks.MOSSY_STONE_BRICKS);

        private final Block wall;

        DungeonKind(Block wall) {
            this.wall = wall;
        }
    }

    private final DungeonKind kind;
    private final int x;
    private final int z;
    private final int bottomY;
    private final int surfaceY;

    public EntranceShaftPiece(DungeonKind kind, int x, int z, int bottomY, int surfaceY) {
        super(ModStructurePieceTypes.ENTRANCE_SHAFT, 0,
                new BoundingBox(x - 1, bottomY, z - 1, x + 1, surfaceY, z + 1));
        this.kind = kind;
        this.x = x;
        this.z = z;
        this.bottomY = bottomY;
        this.surfaceY = surfaceY;
    }

    public EntranceShaftPiece(StructurePieceSerializationContext context, CompoundTag tag) {
        super(ModStructurePieceTypes.ENTRANCE_SHAFT, tag);
        this.kind = DungeonKind.valueOf(tag.getString("Dungeon"));
        this.x = tag.getInt("X");
        this.z = tag.getInt("Z");
        this.bottomY = tag.getInt("BottomY");
        this.surfaceY = tag.getInt("SurfaceY");
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.putString("Dungeon", kind.name());
        tag.putInt("X", x);
        tag.putInt("Z", z);
        tag.putInt("BottomY", bottomY);
        tag.putInt("SurfaceY", surfaceY);
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
        BlockState wall = kind.wall.defaultBlockState();
        // The ladder faces south, held by the pillar north of it.
        BlockState ladder = Blocks.LADDER.defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH);
        // From just above the entry floor up to the top ground block, so the climb ends on the surface.
        for (int y = bottomY + 1; y < surfaceY; y++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (!chunkBox.isInside(x + dx, y, z + dz)) continue;
                    BlockPos pos = new BlockPos(x + dx, y, z + dz);
                    if (dx == 0 && dz == 0) {
                        level.setBlock(pos, ladder, 2);
                    } else if (dx == 0 && dz == -1) {
                        level.setBlock(pos, wall, 2);
                    } else {
                        // Inside the entry room, its air and water stay.
                        BlockState here = level.getBlockState(pos);
                        if (!here.isAir() && !here.is(Blocks.WATER)) level.setBlock(pos, wall, 2);
                    }
                }
            }
        }
    }
}
