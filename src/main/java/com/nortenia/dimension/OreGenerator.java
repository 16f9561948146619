/*
 * Scatters ore clusters through the stone and netherrack of one freshly filled chunk, with
 * randomness derived only from the chunk position, so a chunk always gets the same ores.
 * generateOres seeds two streams, one for the stone band and one for the netherrack band, and
 * feeds them through placeBlobs or the two special-case placers, which pick cluster centres and
 * hand them to placeBlobCluster. Clusters only replace their band's base rock, so call order
 * decides which ore wins a cell, and each call shifts the random draws of every later call on the
 * same stream.
 */
package com.nortenia.dimension;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * Places ore blobs into the stone and netherrack layers of the mining dimension.
 *
 * Each chunk seeds its own random source from its chunk coordinates, so the
 * result depends only on the chunk position.
 */
public final class OreGenerator {

    /**
     * XORed into the position seed for the stone-band stream; the netherrack stream uses a
     * different constant, so the two streams start from different seeds.
     */
    private static final long BASE_SALT = 0x6d2b79f5a14c9e3dL;

    private OreGenerator() {}

    /**
     * Places all ores into the chunk. Called from the chunk fill after the
     * terrain layers have been set.
     */
    public static void generateOres(ChunkAccess chunk) {
        // Multiplication binds tighter than XOR, so this is (first * 341873128712) ^ (second *
        // 132897987541) with silent long overflow; a chunk whose first position field is 1 and
        // second is 0 gives 341873128712.
        long seed = chunk.m_7697_().f_45578_ * 341873128712L ^ chunk.m_7697_().f_45579_ * 132897987541L;
        RandomSource stony = RandomSource.m_216335_(seed ^ BASE_SALT);

        // Stony-zone blobs
        placeBlobs(chunk, stony, Blocks.f_49997_.m_49966_(),
            50, MiningTerrain.STONE_BOTTOM_Y, MiningTerrain.STONE_TOP_Y, 16, 32);
        placeBlobs(chunk, stony, Blocks.f_49996_.m_49966_(),
            40, MiningTerrain.STONE_BOTTOM_Y, MiningTerrain.STONE_TOP_Y, 12, 24);
        placeBlobs(chunk, stony, Blocks.f_152505_.m_49966_(),
            30, MiningTerrain.STONE_BOTTOM_Y, MiningTerrain.STONE_TOP_Y, 12, 22);
        // Narrower band: centres fall in -64..32 rather than across the whole stone zone from -128
        // to 61.
        placeBlobs(chunk, stony, Blocks.f_49995_.m_49966_(),
            25, -64, 32, 10, 18);
        // Limited to the lower stone zone, -128..-32.
        placeBlobs(chunk, stony, Blocks.f_50173_.m_49966_(),
            35, MiningTerrain.STONE_BOTTOM_Y, -32, 12, 24);
        placeBlobs(chunk, stony, Blocks.f_50059_.m_49966_(),
            20, MiningTerrain.STONE_BOTTOM_Y, 16, 10, 16);
        // Diamond clusters draw from the same stream between the other calls, so changing their
        // attempt count reshuffles every ore placed after them in this chunk.
        placeBlobsDiamond(chunk, stony, 30);
        placeBlobs(chunk, stony, Blocks.f_50264_.m_49966_(),
            12, MiningTerrain.STONE_BOTTOM_Y, 32, 5, 10);

        // Nether-like-zone blobs
        RandomSource nether = RandomSource.m_216335_(seed ^ 0x3843c4be88472963L);
        // A separate stream keeps the netherrack ores unchanged whatever is done to the stone-band
        // calls above.
        placeBlobs(chunk, nether, Blocks.f_49998_.m_49966_(),
            40, MiningTerrain.NETHERRACK_BOTTOM_Y, MiningTerrain.NETHERRACK_TOP_Y, 12, 22);
        placeBlobs(chunk, nether, Blocks.f_50331_.m_49966_(),
            50, MiningTerrain.NETHERRACK_BOTTOM_Y, MiningTerrain.NETHERRACK_TOP_Y, 16, 30);
        placeBlobsAncientDebris(chunk, nether, 16);
    }

    private static void placeBlobs(ChunkAccess chunk, RandomSource random, BlockState ore,
                                   int attempts, int minY, int maxY,
                                   int minSize, int maxSize) {
        // Swaps a reversed band in place with three XORs, so callers may pass the bounds in either
        // order.
        if (maxY < minY) {
            minY ^= maxY;
            maxY ^= minY;
            minY ^= maxY;
        }
        // A band counts as netherrack only if it lies wholly at or below -129; any band reaching
        // higher replaces stone only, even where part of it dips into netherrack.
        boolean netherLayer = maxY <= MiningTerrain.NETHERRACK_TOP_Y;
        for (int i = 0; i < attempts; i++) {
            int cx = random.m_188503_(16);
            int cz = random.m_188503_(16);
            // Centre Y is uniform over the inclusive band, e.g. -128..61 needs 190 values, hence
            // the +1; size is inclusive the same way, 16..32 giving 17 choices.
            int cy = minY + random.m_188503_(maxY - minY + 1);
            int size = minSize + random.m_188503_(maxSize - minSize + 1);
            placeBlobCluster(chunk, random, ore, cx, cy, cz, size,
                minY, maxY, !netherLayer, netherLayer);
        }
    }

    private static void placeBlobsDiamond(ChunkAccess chunk, RandomSource random, int attempts) {
        for (int i = 0; i < attempts; i++) {
            int cx = random.m_188503_(16);
            int cz = random.m_188503_(16);
            int cy;
            // Mostly below Y=-16, occasionally above it.
            if (random.m_188501_() < 0.85F) {
                // Draws 0..112 below -16, giving -128..-16; the other branch gives -16..61, so
                // centres stay inside the stone zone either way.
                cy = -16 - random.m_188503_(113);
            } else {
                cy = -16 + random.m_188503_(78);
            }
            // Sizes run 8..16.
            int size = 8 + random.m_188503_(9);
            placeBlobCluster(chunk, random, Blocks.f_50089_.m_49966_(), cx, cy, cz, size,
                MiningTerrain.STONE_BOTTOM_Y, MiningTerrain.STONE_TOP_Y, true, false);
        }
    }

    private static void placeBlobsAncientDebris(ChunkAccess chunk, RandomSource random, int attempts) {
        for (int i = 0; i < attempts; i++) {
            int cx = random.m_188503_(16);
            int cz = random.m_188503_(16);
            int cy;
            // Mostly in the lower part of the netherrack zone.
            if (random.m_188501_() < 0.7F) {
                // The 70% branch gives -255..-191 and the other -191..-129, both inside the
                // netherrack zone; Y -191 can come from either.
                cy = MiningTerrain.NETHERRACK_BOTTOM_Y + random.m_188503_(65);
            } else {
                cy = -191 + random.m_188503_(63);
            }
            // Sizes run 5..9.
            int size = 5 + random.m_188503_(5);
            placeBlobCluster(chunk, random, Blocks.f_50722_.m_49966_(), cx, cy, cz, size,
                MiningTerrain.NETHERRACK_BOTTOM_Y, MiningTerrain.NETHERRACK_TOP_Y,
                false, true);
        }
    }

    private static void placeBlobCluster(ChunkAccess chunk, RandomSource random, BlockState ore,
                                         int cx, int cy, int cz, int size,
                                         int minY, int maxY,
                                         boolean stoneOk, boolean netherOk) {
        if (maxY < minY) {
            minY ^= maxY;
            maxY ^= minY;
            minY ^= maxY;
        }
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int j = 0; j < size; j++) {
            // Every block is offset -1..+1 from the centre rather than walking, so a cluster fits
            // in 27 cells; sizes above 27, up to 32 for the first ore, revisit cells. X and Z are
            // clamped to the chunk, Y to the band.
            int ox = clamp(cx + random.m_188503_(3) - 1, 0, 15);
            // With a centre on the band edge, e.g. cy = -128, the -1 offset clamps back to -128,
            // so blobs flatten against the band limits instead of crossing them.
            int oy = clamp(cy + random.m_188503_(3) - 1, minY, maxY);
            int oz = clamp(cz + random.m_188503_(3) - 1, 0, 15);

            pos.m_122178_(ox, oy, oz);
            // Reads the current block, so ore placed by an earlier call, the surface layers and
            // bedrock are left alone, and a blob can end up with fewer ore blocks than size.
            BlockState state = chunk.m_8055_(pos);
            boolean replaceable = (stoneOk && state.m_60713_(Blocks.f_50069_))
                || (netherOk && state.m_60713_(Blocks.f_50134_));
            if (replaceable) {
                chunk.m_6978_(pos, ore, false);
            }
        }
    }

    /**
     * Returns a value within min..max inclusive when min <= max, which the swaps above ensure for
     * Y and the constants 0 and 15 ensure for X and Z.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
