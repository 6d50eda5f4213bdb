// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;

/** The registered type of a structure: its codec. */
public interface StructureType<S extends Structure> {
    MapCodec<S> codec();
}
