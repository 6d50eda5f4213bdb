// Stand-in for the game's API (stubs/).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

/** Keys of the data-driven registries. */
public final class Registries {
    public static final ResourceKey<Registry<Structure>> STRUCTURE =
            ResourceKey.createRegistryKey(ResourceLocation.parse("worldgen/structure"));

    private Registries() {}
}
