// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.levelgen;

/** Heightmaps. */
public final class Heightmap {
    private Heightmap() {}

    public enum Types { WORLD_SURFACE_WG }
}
