// Stand-in for the game's Blocks.
package net.minecraft.world.level.block;

public final class Blocks {

    public static final Block f_50016_ = new Block("air");
    public static final Block f_50069_ = new Block("stone");
    public static final Block f_50440_ = new Block("grass_block");
    public static final Block f_50493_ = new Block("dirt");
    public static final Block f_50134_ = new Block("netherrack");
    public static final Block f_50752_ = new Block("bedrock");
    public static final Block f_50723_ = new Block("crying_obsidian");
    public static final Block f_49997_ = new Block("coal_ore");
    public static final Block f_49996_ = new Block("iron_ore");
    public static final Block f_152505_ = new Block("copper_ore");
    public static final Block f_49995_ = new Block("gold_ore");
    public static final Block f_50173_ = new Block("redstone_ore");
    public static final Block f_50059_ = new Block("lapis_ore");
    public static final Block f_50089_ = new Block("diamond_ore");
    public static final Block f_50264_ = new Block("emerald_ore");
    public static final Block f_49998_ = new Block("nether_gold_ore");
    public static final Block f_50331_ = new Block("nether_quartz_ore");
    public static final Block f_50722_ = new Block("ancient_debris");

    private Blocks() {}
}
