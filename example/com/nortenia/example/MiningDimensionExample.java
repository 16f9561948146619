// The start: does the game's part on the stand-in in stubs/ (loading the mod, making the levels from
// the mod's data, ticking, and turning what a player does into Forge events), then plays one visit.
package com.nortenia.example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.nortenia.NorteNiaMod;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class MiningDimensionExample {

    private MiningDimensionExample() {}

    /** Loads the mod as Forge does and makes a server with the overworld and the mod's mining level. */
    public static MinecraftServer start() throws IOException {
        // A fresh bus stands in for the mod-loading bus. NorteNiaMod receives it through the
        // loading context, and the RegisterEvent below is posted on it.
        IEventBus modBus = new EventBus();
        new NorteNiaMod(new FMLJavaModLoadingContext(modBus));
        MinecraftServer server = new MinecraftServer();
        // This lets the mod add its codec to the server's chunk-generator registry. It must come
        // before the lookup by generator type, which would otherwise get null and fail on decode.
        modBus.post(new RegisterEvent(Registries.f_256783_, server.registry(Registries.f_256783_)));
        // The overworld has no generator, so its chunks stay as created until blocks are placed in
        // them.
        server.addLevel(new ServerLevel(server, Level.f_46428_, null, -64, 384));

        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(NorteNiaMod.MODID, "mining");
        // For nortenia:mining this reads /data/nortenia/dimension/mining.json. Its "type" string
        // names the dimension_type file read next.
        JsonObject dimension = readData("dimension", id);
        JsonObject type = readData("dimension_type", ResourceLocation.parse(dimension.get("type").getAsString()));
        JsonObject generator = dimension.getAsJsonObject("generator");
        // The generator object's own "type" id picks the decoding codec from the registry filled
        // above.
        Codec<? extends ChunkGenerator> codec = server.registry(Registries.f_256783_)
            .get(ResourceLocation.parse(generator.get("type").getAsString()));
        // The key is the dimension id in the dimension registry, which is how
        // ModDimensions.MINING_DIM_KEY finds this level in the tests. min_y and height come from
        // the type file.
        server.addLevel(new ServerLevel(server, ResourceKey.m_135785_(Registries.f_256858_, id),
            codec.decode(generator), type.get("min_y").getAsInt(), type.get("height").getAsInt()));
        return server;
    }

    private static JsonObject readData(String folder, ResourceLocation id) throws IOException {
        // For ("dimension", nortenia:mining) this gives /data/nortenia/dimension/mining.json. A
        // missing file yields a null stream, and the reader then throws NullPointerException.
        String path = "/data/" + id.getNamespace() + "/" + folder + "/" + id.getPath() + ".json";
        try (InputStream in = MiningDimensionExample.class.getResourceAsStream(path)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public static void main(String[] args) throws IOException {
        MinecraftServer server = start();
        ServerLevel overworld = server.m_129783_();
        BlockPos portal = new BlockPos(8, 64, 8);
        // Lays a 5 by 5 floor one block below the portal, covering x and z 6 to 10 at y 63, as
        // ground for the player.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                overworld.m_46597_(portal.m_7918_(dx, -1, dz), Blocks.f_50069_.m_49966_());
            }
        }
        overworld.m_46597_(portal, Blocks.f_50723_.m_49966_());
        ServerPlayer player = new ServerPlayer("Steve", overworld);
        // The player stands at block (8, 64, 9), beside the portal. The click names the portal's
        // position, not the player's.
        player.moveTo(overworld, 8.5, 64, 9.5, 0, 0);
        server.addPlayer(player);
        // The tests require crouching for a click to teleport.
        player.setShiftKeyDown(true);
        show("On a stone floor beside crying obsidian at " + portal, player);

        rightClick(player, portal);
        ServerLevel mining = (ServerLevel) player.m_9236_();
        BlockPos spot = player.m_20183_();
        show("Crouching right-click with empty hands", player);
        // The tests expect the return portal one block east of the arrival spot.
        System.out.println("  block east of the player: " + mining.m_8055_(spot.m_7918_(1, 0, 0)));

        // The tests give the invulnerability after a teleport a length of 60 ticks.
        for (int i = 0; i < 60; i++) {
            server.tick();
        }
        show("60 server ticks later", player);

        // The tests expect both the spawn and the zombie's join to be refused in the mining level.
        MobSpawnEvent.FinalizeSpawn spawn = new MobSpawnEvent.FinalizeSpawn(mining);
        MinecraftForge.EVENT_BUS.post(spawn);
        System.out.println("Zombie spawn cancelled: " + spawn.isSpawnCancelled()
            + ", zombie joined the mining level: " + mining.addFreshEntity(new Mob("zombie", mining)));

        rightClick(player, spot.m_7918_(1, 0, 0));
        show("Right-click on the mining portal", player);

        rightClick(player, portal);
        // spot now holds the second arrival, which the column scan at the end uses.
        spot = player.m_20183_();
        show("Entering again", player);
        // Death is only posted here; the tests show the move back happens in the END phase of the
        // next tick.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
        server.tick();
        show("Died there, one tick later", player);

        // The TreeMap prints block names in sorted order. merge counts each name from the arrival
        // Y down to the level's lowest Y, inclusive.
        Map<String, Integer> column = new TreeMap<>();
        for (int y = spot.m_123342_(); y >= mining.m_141937_(); y--) {
            column.merge(mining.m_8055_(new BlockPos(spot.m_123341_(), y, spot.m_123343_())).toString(), 1, Integer::sum);
        }
        System.out.println("Column under the mining spot " + spot + ": " + column);
    }

    private static void rightClick(ServerPlayer player, BlockPos pos) {
        // The result of post, which is true when a listener cancels the click, is dropped here.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos));
    }

    private static void show(String step, ServerPlayer player) {
        System.out.println(step + ": " + player.m_9236_().m_46472_().location() + " at " + player.m_20183_()
            + ", invulnerable: " + player.isInvulnerable());
    }
}
