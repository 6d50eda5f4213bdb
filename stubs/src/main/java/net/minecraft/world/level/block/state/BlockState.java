// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/** A block with property values; prints as {@code id[name=value,...]}. */
public record BlockState(Block block, Map<String, Object> values) {
    /**
     * Any property is accepted here; the game throws for one the block lacks.
     */
    public <T> BlockState setValue(Property<T> property, T value) {
        Map<String, Object> next = new TreeMap<>(values);
        next.put(property.name(), value);
        return new BlockState(block, next);
    }

    public boolean is(Block other) { return block.equals(other); }

    public boolean isAir() { return is(Blocks.AIR); }

    @Override
    public String toString() {
        if (values.isEmpty()) return block.toString();
        return block + values.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining(",", "[", "]"));
    }
}
