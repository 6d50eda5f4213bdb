// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;

/** The empty config, {@code {}}. */
public final class NoneFeatureConfiguration {
    public static final NoneFeatureConfiguration INSTANCE = new NoneFeatureConfiguration();
    public static final Codec<NoneFeatureConfiguration> CODEC = json -> {
        // A non-object throws here, where the game's codec returns a failed result instead.
        if (!json.isJsonObject()) throw new IllegalArgumentException("Not an object: " + json);
        return INSTANCE;
    };

    private NoneFeatureConfiguration() {}
}
