// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.block.state.properties;

/** A named block state property. */
public record Property<T>(String name) {
}
