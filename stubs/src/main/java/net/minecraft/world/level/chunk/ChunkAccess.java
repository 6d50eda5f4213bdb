// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import java.util.HashMap;
import java.util.Map;

/** A chunk, here only as the holder of its structure starts. */
public class ChunkAccess {
    private final Map<Structure, StructureStart> starts = new HashMap<>();

    public StructureStart getStartForStructure(Structure structure) { return starts.get(structure); }

    public void setStartForStructure(Structure structure, StructureStart start) { starts.put(structure, start); }
}
