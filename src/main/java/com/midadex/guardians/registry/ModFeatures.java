/*
 * Creates the four guardian hint features and registers each in the built-in feature registry
 * under the mod's namespace while the static fields initialise, in declaration order. Nothing else
 * triggers it, so init(), whose body is empty, exists only to load the class before anything reads
 * the registry.
 */
package com.midadex.guardians.registry;

import com.midadex.guardians.TrialGuardians;
import com.midadex.guardians.worldgen.feature.HydraHintFarFeature;
import com.midadex.guardians.worldgen.feature.PhoenixHintCloseFeature;
import com.midadex.guardians.worldgen.feature.PhoenixHintFarFeature;
import com.midadex.guardians.worldgen.feature.PhoenixHintMediumFeature;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.Feature;

/** The guardian hint features, registered when this class loads. */
public final class ModFeatures {
    public static final PhoenixHintCloseFeature PHOENIX_HINT_CLOSE =
            register("phoenix_hint_close", new PhoenixHintCloseFeature());
    public static final PhoenixHintMediumFeature PHOENIX_HINT_MEDIUM =
            register("phoenix_hint_medium", new PhoenixHintMediumFeature());
    public static final PhoenixHintFarFeature PHOENIX_HINT_FAR =
            register("phoenix_hint_far", new PhoenixHintFarFeature());
    public static final HydraHintFarFeature HYDRA_HINT_FAR =
            register("hydra_hint_far", new HydraHintFarFeature());

    private ModFeatures() {}

    /** Loads the class, which registers the fields above. */
    public static void init() {}

    /**
     * Registry.register hands back the object it was given, so each field holds the very instance
     * its id maps to, and the type F keeps that field's concrete feature class.
     */
    private static <F extends Feature<?>> F register(String name, F feature) {
        return Registry.register(BuiltInRegistries.FEATURE,
                ResourceLocation.fromNamespaceAndPath(TrialGuardians.MOD_ID, name), feature);
    }
}
