// Stand-in for the game's API (stubs/).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An in-memory level: flat stone from y = -64 up to y = 63 and air above, plus every block set
 * since. It knows its seed, its registries and the structure starts of its chunks.
 */
public class WorldGenLevel implements LevelHeightAccessor {
    public static final int SURFACE_Y = 64;
    private static final int MIN_Y = -64;

    private final long seed;
    private final DimensionType dimensionType;
    private final RegistryAccess registryAccess;
    private final Map<BlockPos, BlockState> placed = new LinkedHashMap<>();
    private final Map<ChunkPos, ChunkAccess> chunks = new HashMap<>();
    private int topPlacedY = MIN_Y;

    public WorldGenLevel(long seed, boolean hasSkyLight, RegistryAccess registryAccess) {
        this.seed = seed;
        this.dimensionType = new DimensionType(hasSkyLight);
        this.registryAccess = registryAccess;
    }

    public long getSeed() { return seed; }

    public DimensionType dimensionType() { return dimensionType; }

    public RegistryAccess registryAccess() { return registryAccess; }

    /** The blocks set so far, by position. */
    public Map<BlockPos, BlockState> placedBlocks() { return Collections.unmodifiableMap(placed); }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = placed.get(pos);
        if (state != null) return state;
        int y = pos.getY();
        return (y >= MIN_Y && y < SURFACE_Y ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        placed.put(pos, state);
        topPlacedY = Math.max(topPlacedY, pos.getY());
        return true;
    }

    /** The first y above the highest block that is not air. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = Math.max(topPlacedY, SURFACE_Y - 1); y >= MIN_Y; y--) {
            if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        }
        return MIN_Y;
    }

    /** The chunk if it exists; with {@code require}, made when it does not. */
    public ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean require) {
        ChunkPos pos = new ChunkPos(x, z);
        return require ? chunks.computeIfAbsent(pos, p -> new ChunkAccess()) : chunks.get(pos);
    }
}
