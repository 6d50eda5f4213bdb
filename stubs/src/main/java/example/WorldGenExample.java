// Stand-in for the game's part (stubs/): the example that the README's start runs.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midadex.guardians.TrialGuardians;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Does the game's part and no more: starts the mod, loads its data (a datapack folder's files
 * take the place of shipped files of the same path), generates the minotaur at the random-spread
 * start of the region round chunk (0, 0), builds it into the flat level, places each hint
 * feature, runs the datapack's placed features round the start, and prints what happened.
 * Usage: {@code WorldGenExample SEED [DATAPACK_DIR]}
 */
public final class WorldGenExample {
    public static final String WORLDGEN = "data/trial_guardians/worldgen/";
    private static final String[] HINTS = {"phoenix_hint_close", "phoenix_hint_medium", "phoenix_hint_far", "hydra_hint_far"};

    private WorldGenExample() {}

    public static void main(String[] args) throws IOException {
        if (args.length == 0) {
            System.out.println("Usage: WorldGenExample SEED [DATAPACK_DIR]");
            return;
        }
        long seed = Long.parseLong(args[0]);
        Path datapack = args.length > 1 ? Path.of(args[1]) : null;
        TrialGuardians.init();
        Registry<Structure> structures = new Registry<>();
        WorldGenLevel level = new WorldGenLevel(seed, true, new RegistryAccess().add(Registries.STRUCTURE, structures));
        ChunkPos chunk = new ChunkPos(0, 0);
        try {
            Structure minotaur = decodeStructure(load(datapack, WORLDGEN + "structure/minotaur.json"));
            Registry.register(structures, ResourceLocation.parse("trial_guardians:minotaur"), minotaur);
            chunk = startChunk(load(datapack, WORLDGEN + "structure_set/minotaur.json"), seed);
            StructureStart start = generate(minotaur, level, new ChunkGenerator(), chunk);
            build(start, level, new ChunkGenerator());
            Map<String, Integer> kinds = new TreeMap<>();
            start.pieces().forEach(piece -> kinds.merge(kindOf(piece), 1, Integer::sum));
            Map<String, Integer> blocks = new TreeMap<>();
            level.placedBlocks().values().forEach(state -> blocks.merge(state.block().id(), 1, Integer::sum));
            StructurePiece entry = start.pieces().get(0);
            System.out.println("seed " + seed + ": minotaur starts in " + chunk + " at y " + entry.getBoundingBox().minY()
                    + "\npalette " + entry.createTag(new StructurePieceSerializationContext()).getString("Palette")
                    + "\npieces by kind " + kinds + "\nblocks placed by id " + blocks);
        } catch (RuntimeException e) {
            System.out.println("minotaur: " + e.getMessage());
        }

        for (int i = 0; i < HINTS.length; i++) {
            BlockPos origin = new BlockPos(chunk.getMinBlockX() - 160, WorldGenLevel.SURFACE_Y, chunk.getMinBlockZ() + 48 * i);
            int before = level.placedBlocks().size();
            try {
                boolean placed = placeConfigured(load(datapack, WORLDGEN + "configured_feature/" + HINTS[i] + ".json"),
                        level, RandomSource.create(seed + i), origin);
                System.out.println("feature " + HINTS[i] + " at " + origin + ": " + (placed ? "placed " : "not placed ")
                        + (level.placedBlocks().size() - before) + " blocks");
            } catch (RuntimeException e) {
                System.out.println("feature " + HINTS[i] + ": " + e.getMessage());
            }
        }

        if (datapack == null || !Files.isDirectory(datapack.resolve("data"))) return;
        List<Path> placedFeatures;
        try (Stream<Path> files = Files.walk(datapack.resolve("data"))) {
            placedFeatures = files.filter(p -> p.getParent().endsWith(Path.of("worldgen", "placed_feature"))
                    && p.toString().endsWith(".json")).sorted().toList();
        }
        for (Path file : placedFeatures) {
            try (Reader reader = Files.newBufferedReader(file)) {
                List<BlockPos> passed = runPlaced(JsonParser.parseReader(reader).getAsJsonObject(), datapack, level, chunk);
                System.out.println("placed feature " + datapack.relativize(file) + ": " + passed.size() + " positions passed " + passed);
            } catch (RuntimeException e) {
                System.out.println("placed feature " + datapack.relativize(file) + ": " + e.getMessage());
            }
        }
    }

    /** A data file: the datapack's if it has one at this path, else the one shipped with the mod. */
    public static JsonObject load(Path datapack, String path) {
        try (InputStream in = datapack != null && Files.exists(datapack.resolve(path))
                ? Files.newInputStream(datapack.resolve(path))
                : WorldGenExample.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalArgumentException("Missing data file " + path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Structure decodeStructure(JsonObject json) {
        return decode(BuiltInRegistries.STRUCTURE_TYPE, StructureType::codec, json);
    }

    public static PlacementModifier decodeModifier(JsonObject json) {
        return decode(BuiltInRegistries.PLACEMENT_MODIFIER_TYPE, PlacementModifierType::codec, json);
    }

    /** Decodes JSON through the codec of the type that its {@code "type"} names. */
    private static <T, R> R decode(Registry<T> types, Function<T, MapCodec<? extends R>> codec, JsonObject json) {
        T type = types.get(ResourceLocation.parse(field(json, "type").getAsString()));
        if (type == null) throw new IllegalArgumentException("Unknown type " + json.get("type"));
        return codec.apply(type).decode(json);
    }

    /**
     * The chunk that a structure set's random spread picks in the region round chunk (0, 0): a
     * region is spacing chunks square, and its chunk is drawn from the region, world seed and salt.
     */
    public static ChunkPos startChunk(JsonObject structureSet, long seed) {
        JsonObject placement = field(structureSet, "placement").getAsJsonObject();
        int spacing = field(placement, "spacing").getAsInt();
        int spread = spacing - field(placement, "separation").getAsInt();
        RandomSource random = RandomSource.create(seed + field(placement, "salt").getAsInt());
        return new ChunkPos(random.nextInt(spread), random.nextInt(spread));
    }

    /** Generates a start of the structure in the chunk, and keeps it in that chunk of the level. */
    public static StructureStart generate(Structure structure, WorldGenLevel level, ChunkGenerator generator, ChunkPos chunk) {
        // The game seeds a structure's random with its large-feature seed, which mixes the chunk
        // coordinates with two longs drawn from a random of the world seed. This stub adds fixed
        // multiples of the coordinates to the seed instead, so pieces can differ from the game's
        // for the same seed.
        RandomSource random = RandomSource.create(level.getSeed() + chunk.x() * 341873128712L + chunk.z() * 132897987541L);
        List<StructurePiece> pieces = structure.findGenerationPoint(new Structure.GenerationContext(
                generator, new RandomState(), random, chunk, level)).map(stub -> stub.getPiecesBuilder().build()).orElse(List.of());
        StructureStart start = new StructureStart(pieces);
        level.getChunk(chunk.x(), chunk.z(), ChunkStatus.STRUCTURE_STARTS, true).setStartForStructure(structure, start);
        return start;
    }

    /** Builds the pieces as the game does: chunk by chunk, and in each chunk every piece it touches, in order. */
    public static void build(StructureStart start, WorldGenLevel level, ChunkGenerator generator) {
        List<BoundingBox> boxes = start.pieces().stream().map(StructurePiece::getBoundingBox).toList();
        int minX = boxes.stream().mapToInt(BoundingBox::minX).min().orElse(0) >> 4;
        int maxX = boxes.stream().mapToInt(BoundingBox::maxX).max().orElse(-1) >> 4;
        int minZ = boxes.stream().mapToInt(BoundingBox::minZ).min().orElse(0) >> 4;
        int maxZ = boxes.stream().mapToInt(BoundingBox::maxZ).max().orElse(-1) >> 4;
        for (int cx = minX; cx <= maxX; cx++) {
            for (int cz = minZ; cz <= maxZ; cz++) {
                BoundingBox chunkBox = new BoundingBox(cx << 4, -64, cz << 4, (cx << 4) + 15, 319, (cz << 4) + 15);
                for (StructurePiece piece : start.pieces()) {
                    // Passes null where the game passes its structure manager. For every chunk it
                    // also passes a random seeded only with the world seed, where the game seeds
                    // one per chunk.
                    if (piece.getBoundingBox().intersects(chunkBox)) piece.postProcess(level, null, generator,
                            RandomSource.create(level.getSeed()), chunkBox, new ChunkPos(cx, cz), new BlockPos(cx << 4, 0, cz << 4));
                }
            }
        }
    }

    /** Places a configured feature: its registered feature, with its config. */
    public static boolean placeConfigured(JsonObject configured, WorldGenLevel level, RandomSource random, BlockPos origin) {
        Feature<?> feature = BuiltInRegistries.FEATURE.get(ResourceLocation.parse(field(configured, "type").getAsString()));
        if (feature == null) throw new IllegalArgumentException("Unknown feature type " + configured.get("type"));
        return feature.placeConfigured(field(configured, "config"), level, random, origin);
    }

    /** Runs a placed feature over the chunks round {@code centre}; returns the positions that passed its placement. */
    public static List<BlockPos> runPlaced(JsonObject placed, Path datapack, WorldGenLevel level, ChunkPos centre) {
        ResourceLocation id = ResourceLocation.parse(field(placed, "feature").getAsString());
        JsonObject configured = load(datapack, "data/" + id.namespace() + "/worldgen/configured_feature/" + id.path() + ".json");
        List<PlacementModifier> modifiers = new ArrayList<>();
        for (JsonElement modifier : field(placed, "placement").getAsJsonArray()) {
            modifiers.add(decodeModifier(modifier.getAsJsonObject()));
        }
        PlacementContext context = new PlacementContext(level);
        // One random runs through every chunk and position, where the game reseeds per chunk and
        // feature, so results depend on the order of these loops.
        RandomSource random = RandomSource.create(level.getSeed());
        List<BlockPos> passed = new ArrayList<>();
        for (int cx = centre.x() - 6; cx <= centre.x() + 6; cx++) {
            for (int cz = centre.z() - 6; cz <= centre.z() + 6; cz++) {
                // Each chunk starts at y 0, where the game starts at the bottom of the level's
                // lowest section.
                Stream<BlockPos> positions = Stream.of(new BlockPos(cx << 4, 0, cz << 4));
                for (PlacementModifier modifier : modifiers) {
                    positions = positions.flatMap(pos -> modifier.getPositions(context, random, pos));
                }
                positions.forEach(passed::add);
            }
        }
        // Placing starts only after every position has been collected. The game places each
        // position as the modifiers yield it, so here no placed block can sway a later modifier's
        // check.
        for (BlockPos pos : passed) placeConfigured(configured, level, random, pos);
        return passed;
    }

    /** A piece's kind as its saved tag tells it: the maze room, else the piece type's id. */
    public static String kindOf(StructurePiece piece) {
        CompoundTag tag = piece.createTag(new StructurePieceSerializationContext());
        return tag.getString("Room").isEmpty() ? tag.getString("id") : tag.getString("Room");
    }

    private static JsonElement field(JsonObject json, String name) {
        if (!json.has(name)) throw new IllegalArgumentException("No key " + name);
        return json.get(name);
    }
}
