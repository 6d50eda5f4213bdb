// Stand-in for the game's API (stubs/).
package net.minecraft.core;

/** A block position. */
public record BlockPos(int x, int y, int z) {
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
}
