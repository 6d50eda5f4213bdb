// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

/** A structure started in a chunk, with its pieces; valid when it has any. */
public record StructureStart(List<StructurePiece> pieces) {
    public boolean isValid() { return !pieces.isEmpty(); }
}
