package com.nortenia.dimension;

/**
 * Utility holding constants for the Mining Dimension terrain layers in
 * absolute Y coordinates.
 * 
 * Layers (top -> bottom):
 *   Y >= 65        : Air
 *   Y == 64        : Grass Block
 *   Y 63-62        : Dirt          (2 blocks)
 *   Y 61..-128     : Stone         (stony zone)
 *   Y -129..-255   : Netherrack    (nether-like zone)
 *   Y -256         : Bedrock       (bottom)
 */
public final class MiningTerrain {

    public static final int SURFACE_GRASS_Y = 64;
    public static final int SURFACE_DIRT_TOP_Y = 63;
    public static final int SURFACE_DIRT_BOTTOM_Y = 62;
    public static final int STONE_TOP_Y = 61;
    public static final int STONE_BOTTOM_Y = -128;
    public static final int NETHERRACK_TOP_Y = -129;
    public static final int NETHERRACK_BOTTOM_Y = -255;
    public static final int BEDROCK_Y = -256;

    public static final int MIN_Y = BEDROCK_Y;
    public static final int WORLD_HEIGHT = 384;
    /**
     * Equals -256 + 384 - 1 = 127. Each constant above must lie within MIN_Y..MAX_Y, and each
     * layer starts one below the previous, so moving one bound means moving its neighbour too.
     */
    public static final int MAX_Y = MIN_Y + WORLD_HEIGHT - 1;

    private MiningTerrain() {}
}
