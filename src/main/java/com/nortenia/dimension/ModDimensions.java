package com.nortenia.dimension;

import com.nortenia.NorteNiaMod;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.registries.DeferredRegister;

/**
 * Registry names for the Mining Dimension and its custom chunk generator codec.
 */
public final class ModDimensions {

    public static final ResourceLocation MINING_DIM_ID =
        ResourceLocation.fromNamespaceAndPath(NorteNiaMod.MODID, "mining");

    public static final ResourceKey<Level> MINING_DIM_KEY =
        ResourceKey.m_135785_(Registries.f_256858_, MINING_DIM_ID);

    public static final DeferredRegister<Codec<? extends ChunkGenerator>>
        CHUNK_GENERATORS = DeferredRegister.create(
            Registries.f_256783_,
            NorteNiaMod.MODID);

    static {
        // Runs when the class is first touched, which NorteNiaMod does before attaching
        // CHUNK_GENERATORS to the mod bus, so the entry exists in time.
        CHUNK_GENERATORS.register("mining", () -> MiningChunkGenerator.CODEC);
    }

    private ModDimensions() {}
}
