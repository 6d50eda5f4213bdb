package com.midadex.guardians.registry;

import com.midadex.guardians.TrialGuardians;
import com.midadex.guardians.worldgen.structure.MinotaurStructure;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.StructureType;

/** Structure types of the mod, registered when this class loads. */
public final class ModStructureTypes {
    public static final StructureType<MinotaurStructure> MINOTAUR =
            Registry.register(BuiltInRegistries.STRUCTURE_TYPE,
                    ResourceLocation.fromNamespaceAndPath(TrialGuardians.MOD_ID, "minotaur"),
                    () -> MinotaurStructure.CODEC);

    private ModStructureTypes() {}

    /** Loads the class, which registers the field above. */
    public static void init() {}
}
