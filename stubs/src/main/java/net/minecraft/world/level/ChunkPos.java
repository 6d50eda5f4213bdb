// Stand-in for the game's API (stubs/).
package net.minecraft.world.level;

/** A chunk's position: 16 by 16 columns. */
public record ChunkPos(int x, int z) {
    public int getMinBlockX() { return x << 4; }
    public int getMinBlockZ() { return z << 4; }
}
