package com.midadex.guardians.registry;

import com.midadex.guardians.TrialGuardians;
import com.midadex.guardians.worldgen.piece.EntranceShaftPiece;
import com.midadex.guardians.worldgen.piece.MinotaurMazePiece;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/** Structure piece types of the mod, each loading its piece from a saved tag; registered when this class loads. */
public final class ModStructurePieceTypes {
    public static final StructurePieceType MINOTAUR_MAZE = register("minotaur_maze", MinotaurMazePiece::new);
    public static final StructurePieceType ENTRANCE_SHAFT = register("entrance_shaft", EntranceShaftPiece::new);

    private ModStructurePieceTypes() {}

    /** Loads the class, which registers the fields above. */
    public static void init() {}

    private static StructurePieceType register(String name, StructurePieceType type) {
        return Registry.register(BuiltInRegistries.STRUCTURE_PIECE,
                ResourceLocation.fromNamespaceAndPath(TrialGuardians.MOD_ID, name), type);
    }
}
