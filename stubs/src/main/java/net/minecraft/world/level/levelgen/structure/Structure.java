// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/** A structure: where it may start in a chunk, and the pieces it lays out there. */
public abstract class Structure {
    /** {@code "biomes"}: a biome tag such as {@code "#minecraft:is_overworld"}, or a list of biome ids. */
    private static final Codec<StructureSettings> SETTINGS = json -> {
        List<String> biomes = new ArrayList<>();
        if (json.isJsonArray()) json.getAsJsonArray().forEach(biome -> biomes.add(biome.getAsString()));
        else biomes.add(json.getAsString());
        return new StructureSettings(biomes);
    };

    private final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(
            RecordCodecBuilder.Instance<S> instance) {
        return SETTINGS.fieldOf("biomes").forGetter(structure -> ((Structure) structure).settings);
    }

    public abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

    public abstract StructureType<?> type();

    public record StructureSettings(List<String> biomes) {
    }

    public record GenerationContext(ChunkGenerator chunkGenerator, RandomState randomState, RandomSource random,
                                    ChunkPos chunkPos, LevelHeightAccessor heightAccessor) {
    }

    /** Where a start lies, and what adds its pieces. */
    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
        public StructurePiecesBuilder getPiecesBuilder() {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            generator.accept(builder);
            return builder;
        }
    }
}
