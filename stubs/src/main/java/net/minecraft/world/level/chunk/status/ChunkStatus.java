// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.chunk.status;

/** How far a chunk has been generated. */
public final class ChunkStatus {
    public static final ChunkStatus STRUCTURE_STARTS = new ChunkStatus();

    private ChunkStatus() {}
}
