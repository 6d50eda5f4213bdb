// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.levelgen.feature;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

/** A feature: places blocks round an origin, configured by a config of type {@code FC}. */
public abstract class Feature<FC> {
    private final Codec<FC> configCodec;

    protected Feature(Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    public abstract boolean place(FeaturePlaceContext<FC> context);

    /** Places it as a configured feature does: the JSON config decoded by this feature's codec. */
    public boolean placeConfigured(JsonElement config, WorldGenLevel level, RandomSource random, BlockPos origin) {
        return place(new FeaturePlaceContext<>(configCodec.parse(config), level, random, origin));
    }
}
