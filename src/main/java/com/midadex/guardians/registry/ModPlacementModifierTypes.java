package com.midadex.guardians.registry;

import com.midadex.guardians.TrialGuardians;
import com.midadex.guardians.worldgen.placement.ProximityToStructurePlacement;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

/** Placement modifier types of the mod, registered when this class loads. */
public final class ModPlacementModifierTypes {
    public static final PlacementModifierType<ProximityToStructurePlacement> PROXIMITY_TO_STRUCTURE =
            Registry.register(BuiltInRegistries.PLACEMENT_MODIFIER_TYPE,
                    ResourceLocation.fromNamespaceAndPath(TrialGuardians.MOD_ID, "proximity_to_structure"),
                    () -> ProximityToStructurePlacement.CODEC);

    private ModPlacementModifierTypes() {}

    /** Loads the class, which registers the field above. */
    public static void init() {}
}
