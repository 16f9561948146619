// Stand-in for the game's BiomeSource.
package net.minecraft.world.level.biome;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceLocation;

public class BiomeSource {

    public static final Codec<BiomeSource> f_47888_ = new Codec<>() {
        @Override
        public BiomeSource decode(JsonElement json) {
            // Only the biome key is read and the type is ignored, unlike the game's dispatch
            // codec.
            return new BiomeSource(ResourceLocation.parse(json.getAsJsonObject().get("biome").getAsString()));
        }

        @Override
        public JsonElement encode(BiomeSource value) {
            JsonObject object = new JsonObject();
            object.addProperty("type", "minecraft:fixed");
            object.addProperty("biome", value.biome.toString());
            return object;
        }
    };

    private final ResourceLocation biome;

    public BiomeSource(ResourceLocation biome) {
        this.biome = biome;
    }

    public ResourceLocation getBiome() {
        return biome;
    }
}
