// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

import java.util.Map;

/** A block, known by its id. */
public record Block(String id) {
    public BlockState defaultBlockState() { return new BlockState(this, Map.of()); }

    @Override
    public String toString() { return id; }
}
