// Stand-in for the game's Registries.
package net.minecraft.core.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class Registries {

    /** The dimension registry. */
    public static final ResourceKey<Registry<Level>> f_256858_ =
        ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "dimension"));
    /** The chunk-generator codec registry. */
    public static final ResourceKey<Registry<Codec<? extends ChunkGenerator>>> f_256783_ =
        ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "worldgen/chunk_generator"));

    private Registries() {}
}
