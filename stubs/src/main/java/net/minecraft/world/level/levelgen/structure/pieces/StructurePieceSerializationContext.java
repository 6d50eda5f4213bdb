// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.levelgen.structure.pieces;

/** What the game hands to saving and loading pieces; the mod's pieces need nothing of it. */
public final class StructurePieceSerializationContext {
}
