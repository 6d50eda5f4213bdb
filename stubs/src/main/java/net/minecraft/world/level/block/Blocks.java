// Stand-in for the game's API (stubs/).
package net.minecraft.world.level.block;

/** The blocks that the mod and the stand-in level use. */
public final class Blocks {
    /**
     * Unlike the game's Blocks, which registers each block with its own properties, these are bare
     * records holding only an id, so any Block made elsewhere with the same id is equal to these.
     */
    public static final Block AIR = new Block("minecraft:air");
    public static final Block STONE = new Block("minecraft:stone");
    public static final Block WATER = new Block("minecraft:water");
    public static final Block LADDER = new Block("minecraft:ladder");
    public static final Block CAMPFIRE = new Block("minecraft:campfire");
    public static final Block COARSE_DIRT = new Block("minecraft:coarse_dirt");
    public static final Block BLACKSTONE = new Block("minecraft:blackstone");
    public static final Block DARK_OAK_FENCE = new Block("minecraft:dark_oak_fence");
    public static final Block SKELETON_SKULL = new Block("minecraft:skeleton_skull");
    public static final Block ZOMBIE_HEAD = new Block("minecraft:zombie_head");
    public static final Block DIRT_PATH = new Block("minecraft:dirt_path");
    public static final Block GRAVEL = new Block("minecraft:gravel");
    public static final Block COBBLESTONE = new Block("minecraft:cobblestone");
    public static final Block MOSSY_COBBLESTONE = new Block("minecraft:mossy_cobblestone");
    public static final Block GRAY_CONCRETE_POWDER = new Block("minecraft:gray_concrete_powder");
    public static final Block SMOOTH_BASALT = new Block("minecraft:smooth_basalt");
    public static final Block MAGMA_BLOCK = new Block("minecraft:magma_block");
    public static final Block STONE_BRICKS = new Block("minecraft:stone_bricks");
    public static final Block MOSSY_STONE_BRICKS = new Block("minecraft:mossy_stone_bricks");
    public static final Block CRACKED_STONE_BRICKS = new Block("minecraft:cracked_stone_bricks");
    public static final Block DEEPSLATE_BRICKS = new Block("minecraft:deepslate_bricks");
    public static final Block CRACKED_DEEPSLATE_BRICKS = new Block("minecraft:cracked_deepslate_bricks");
    public static final Block CHISELED_DEEPSLATE = new Block("minecraft:chiseled_deepslate");
    public static final Block POLISHED_DEEPSLATE = new Block("minecraft:polished_deepslate");
    public static final Block DEEPSLATE_TILES = new Block("minecraft:deepslate_tiles");
    public static final Block PRISMARINE = new Block("minecraft:prismarine");
    public static final Block PRISMARINE_BRICKS = new Block("minecraft:prismarine_bricks");
    public static final Block DARK_PRISMARINE = new Block("minecraft:dark_prismarine");

    private Blocks() {}
}
