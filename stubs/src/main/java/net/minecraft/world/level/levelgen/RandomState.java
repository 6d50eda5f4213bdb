// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.levelgen;

/** The noise state of a world; the flat stand-in needs none. */
public final class RandomState {
}
