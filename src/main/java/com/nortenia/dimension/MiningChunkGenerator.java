/*
 * Builds the mining dimension's terrain as fixed horizontal layers taken from MiningTerrain, the
 * same in every chunk apart from ores. The chunk fill writes the layers column by column and then
 * passes the chunk to OreGenerator, which only replaces stone and netherrack it finds, so it must
 * run after the layers exist. The carving, surface, feature and spawn hooks do nothing or return
 * fixed values, leaving the fill as the only place terrain is written. The noise column and height
 * overrides report the same layers without ores, and CODEC pairs the generator with its registry
 * entry in ModDimensions.
 */
package com.nortenia.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

/**
 * Chunk generator that produces a very specific, flat world:
 *
 * <pre>
 *   Y  127   air
 *   Y  65    air
 *   Y  64    grass block (Grassy Zone)
 *   Y  63    dirt
 *   Y  62    dirt
 *   Y  61  ─┬ stone
 *   ...    ┆ stone
 *   Y -128 ─┤ stone (Stony Zone)
 *   Y -129 ─┬ netherrack
 *   ...    ┆ netherrack
 *   Y -255 ─┤ netherrack (Nether-like Zone)
 *   Y -256   bedrock
 * </pre>
 */
public class MiningChunkGenerator extends ChunkGenerator {

    /**
     * Serialises only the biome source; every layer height comes from MiningTerrain constants, so
     * two saved generators can differ only in their biome source.
     */
    public static final Codec<MiningChunkGenerator> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            BiomeSource.f_47888_.fieldOf("biome_source").forGetter(generator -> generator.f_62137_)
        ).apply(instance, MiningChunkGenerator::new)
    );

    /**
     * The biome source is the only state; it goes straight to the superclass, which is where
     * CODEC's getter reads it back from f_62137_.
     */
    public MiningChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        // Returns the same CODEC instance that ModDimensions registers under the name "mining",
        // keeping this generator and its registry entry paired.
        return CODEC;
    }

    // ------------------------------------------------------------------
    // Carvers: disabled for a perfectly flat world
    // ------------------------------------------------------------------

    @Override
    public void m_213679_(WorldGenRegion level, long seed, RandomState randomState, BiomeManager biomeManager,
                          StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
        // No-op: the mining dimension has no caves or carvers.
    }

    // ------------------------------------------------------------------
    // Surface building: no-op, blocks are placed in the chunk fill
    // ------------------------------------------------------------------

    @Override
    public void m_214194_(WorldGenRegion level, StructureManager structureManager, RandomState randomState, ChunkAccess chunk) {
        // No-op: blocks are placed directly in the chunk fill.
    }

    // ------------------------------------------------------------------
    // Chunk fill: the only override that places terrain
    // ------------------------------------------------------------------

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState,
                                                    StructureManager structureManager, ChunkAccess chunk) {
        // One mutable position is reused for every write in the chunk instead of creating a new
        // BlockPos per block.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        // x and z run over chunk-local 0..15 while y is absolute, so each of the 256 columns gets
        // 321 blocks: 3 surface, 190 stone (61 down to -128), 127 netherrack (-129 down to -255)
        // and 1 bedrock, leaving Y 65..127 unwritten.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Surface layers
                setBlock(chunk, pos, x, MiningTerrain.SURFACE_GRASS_Y, z, Blocks.f_50440_);
                setBlock(chunk, pos, x, MiningTerrain.SURFACE_DIRT_TOP_Y, z, Blocks.f_50493_);
                setBlock(chunk, pos, x, MiningTerrain.SURFACE_DIRT_BOTTOM_Y, z, Blocks.f_50493_);

                // Stony zone: all normal stone
                for (int y = MiningTerrain.STONE_TOP_Y; y >= MiningTerrain.STONE_BOTTOM_Y; y--) {
                    setBlock(chunk, pos, x, y, z, Blocks.f_50069_);
                }

                // Nether-like zone: all netherrack
                for (int y = MiningTerrain.NETHERRACK_TOP_Y; y >= MiningTerrain.NETHERRACK_BOTTOM_Y; y--) {
                    setBlock(chunk, pos, x, y, z, Blocks.f_50134_);
                }

                // Bedrock at the absolute bottom
                setBlock(chunk, pos, x, MiningTerrain.BEDROCK_Y, z, Blocks.f_50752_);
            }
        }

        // Generate ores in both zones
        OreGenerator.generateOres(chunk);
        // Called only after the ores are placed, so whatever m_6005_ does for each of these
        // heightmap types works on the chunk's final blocks.
        chunk.m_6005_(Heightmap.Types.MOTION_BLOCKING);
        chunk.m_6005_(Heightmap.Types.OCEAN_FLOOR_WG);
        chunk.m_6005_(Heightmap.Types.WORLD_SURFACE_WG);
        // All work runs on the calling thread before this line, so the returned future is already
        // complete.
        return CompletableFuture.completedFuture(chunk);
    }

    private static void setBlock(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int y, int z, Block block) {
        pos.m_122178_(x, y, z);
        chunk.m_6978_(pos, block.m_49966_(), false);
    }

    // ------------------------------------------------------------------
    // Height queries
    // ------------------------------------------------------------------

    @Override
    public int m_6331_() {
        // 384 rows, from MIN_Y -256 up to MAX_Y 127; the noise column below uses the same length.
        return MiningTerrain.WORLD_HEIGHT;
    }

    @Override
    public int m_142062_() {
        // Reports -256, the bedrock layer, which is also MiningTerrain.MIN_Y.
        return MiningTerrain.BEDROCK_Y;
    }

    @Override
    public int m_6337_() {
        // Returns 62, the lower dirt layer, as a fixed value with no dependence on world settings.
        return MiningTerrain.SURFACE_DIRT_BOTTOM_Y;
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types heightmapType, LevelHeightAccessor level, RandomState randomState) {
        // Always 65, one above the grass, for every column and heightmap type; this matches the
        // fixed Y that enterNorteNia uses.
        return MiningTerrain.SURFACE_GRASS_Y + 1;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        // One entry per Y from -256 to 127, all starting as the default state of Blocks.f_50016_,
        // so every row the code below leaves alone (Y 65..127) keeps that state.
        BlockState[] states = new BlockState[MiningTerrain.WORLD_HEIGHT];
        Arrays.fill(states, Blocks.f_50016_.m_49966_());
        // Array index of Y=0.
        int offset = -MiningTerrain.MIN_Y;
        // Index is offset + y: the grass row at Y 64 lands at 256 + 64 = 320, bedrock at Y -256 at
        // index 0, and the top row Y 127 at index 383.
        states[offset + MiningTerrain.SURFACE_GRASS_Y] = Blocks.f_50440_.m_49966_();
        states[offset + MiningTerrain.SURFACE_DIRT_TOP_Y] = Blocks.f_50493_.m_49966_();
        states[offset + MiningTerrain.SURFACE_DIRT_BOTTOM_Y] = Blocks.f_50493_.m_49966_();
        // These loops repeat the bounds used in the chunk fill, so a change to a layer must be
        // made in both places to keep the column and the real terrain in step.
        for (int y = MiningTerrain.STONE_TOP_Y; y >= MiningTerrain.STONE_BOTTOM_Y; y--) {
            states[offset + y] = Blocks.f_50069_.m_49966_();
        }
        for (int y = MiningTerrain.NETHERRACK_TOP_Y; y >= MiningTerrain.NETHERRACK_BOTTOM_Y; y--) {
            states[offset + y] = Blocks.f_50134_.m_49966_();
        }
        states[offset + MiningTerrain.BEDROCK_Y] = Blocks.f_50752_.m_49966_();
        // Starts at BEDROCK_Y so index 0 maps to Y -256; ores are not included, so the column
        // shows only the base layers the fill writes before OreGenerator runs.
        return new NoiseColumn(MiningTerrain.BEDROCK_Y, states);
    }

    // ------------------------------------------------------------------
    // Feature & mob spawn decoration: all disabled
    // ------------------------------------------------------------------

    @Override
    public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        // No-op: no biome features are placed.
    }

    @Override
    public void m_6929_(WorldGenRegion level) {
        // No vanilla mob spawns inside the mining dimension.
    }

    @Override
    public WeightedRandomList<MobSpawnSettings.SpawnerData> m_223133_(Holder<Biome> biome,
                                                                      StructureManager structureManager,
                                                                      MobCategory category,
                                                                      BlockPos pos) {
        // The same list is returned for every biome, category and position; none of the arguments
        // is read.
        return WeightedRandomList.m_146332_();
    }

    @Override
    public void m_213600_(List<String> info, RandomState randomState, BlockPos pos) {
        // Adds one fixed line whatever the position, so the debug info never varies across the
        // dimension.
        info.add("NorteNia flat layers generator");
    }
}
