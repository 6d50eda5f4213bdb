// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.dimension;

/** A dimension's type: with sky light (the Overworld) or without (the Nether, the End). */
public record DimensionType(boolean hasSkyLight) {
}
