// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.levelgen.heightproviders;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

/** A height; the stand-in decodes the constant form {@code {"absolute": Y}}. */
public interface HeightProvider {
    Codec<HeightProvider> CODEC = json -> {
        JsonElement absolute = json.isJsonObject() ? json.getAsJsonObject().get("absolute") : null;
        if (absolute == null) throw new IllegalArgumentException("Expected {\"absolute\": Y}, got " + json);
        int y = Codec.INT.parse(absolute);
        return (random, context) -> y;
    };

    int sample(RandomSource random, WorldGenerationContext context);
}
