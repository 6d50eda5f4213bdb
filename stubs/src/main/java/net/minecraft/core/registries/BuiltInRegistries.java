// Stand-in for the game's API (stubs/).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/** The registries that code fills when a mod loads. */
public final class BuiltInRegistries {
    /**
     * Never frozen here, so registration works anytime; the game's reject it once frozen.
     */
    public static final Registry<StructureType<?>> STRUCTURE_TYPE = new Registry<>();
    public static final Registry<PlacementModifierType<?>> PLACEMENT_MODIFIER_TYPE = new Registry<>();
    public static final Registry<Feature<?>> FEATURE = new Registry<>();
    public static final Registry<StructurePieceType> STRUCTURE_PIECE = new Registry<>();

    private BuiltInRegistries() {}
}
