// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/** The block state properties that the mod sets. */
public final class BlockStateProperties {
    public static final Property<Integer> ROTATION_16 = new Property<>("rotation");
    public static final Property<Direction> HORIZONTAL_FACING = new Property<>("facing");

    private BlockStateProperties() {}
}
