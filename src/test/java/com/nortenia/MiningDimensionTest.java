/*
 * Checks the mod end to end on the stub server. Each test starts from
 * MiningDimensionExample.start(), which builds the overworld and the mining level from the mod's
 * data, and then places the f_50723_ block at PORTAL with a crouching player standing on it.
 * Travel, death and spawning are driven by posting Forge events on MinecraftForge.EVENT_BUS. Time
 * is driven by server.tick(), which posts the START and END tick of each added player. click
 * returns the result of post, so true means a listener cancelled, that is consumed, the click.
 */
package com.nortenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.nortenia.dimension.MiningChunkGenerator;
import com.nortenia.dimension.ModDimensions;
import com.nortenia.example.MiningDimensionExample;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MiningDimensionTest {

    /**
     * Portal block in the overworld. join stands the player on top of it at (40.5, 71, -20.5), and
     * entry is expected at the same x and z at y 65, the first air above the mining level's grass.
     */
    private static final BlockPos PORTAL = new BlockPos(40, 70, -20);
    /** Ore name to the lowest and highest Y of its band. */
    private static final Map<String, List<Integer>> BANDS = Map.ofEntries(
        Map.entry("coal_ore", List.of(-128, 61)), Map.entry("iron_ore", List.of(-128, 61)),
        Map.entry("copper_ore", List.of(-128, 61)), Map.entry("gold_ore", List.of(-64, 32)),
        Map.entry("redstone_ore", List.of(-128, -32)), Map.entry("lapis_ore", List.of(-128, 16)),
        Map.entry("diamond_ore", List.of(-128, 61)), Map.entry("emerald_ore", List.of(-128, 32)),
        Map.entry("nether_gold_ore", List.of(-255, -129)), Map.entry("nether_quartz_ore", List.of(-255, -129)),
        Map.entry("ancient_debris", List.of(-255, -129)));

    /**
     * All four are rebuilt by start before each test, so no level or player carries over between
     * tests.
     */
    private MinecraftServer server;
    private ServerLevel overworld;
    private ServerLevel mining;
    private ServerPlayer player;

    @BeforeEach
    void start() throws IOException {
        server = MiningDimensionExample.start();
        overworld = server.m_129783_();
        mining = server.m_129880_(ModDimensions.MINING_DIM_KEY);
        overworld.m_46597_(PORTAL, Blocks.f_50723_.m_49966_());
        player = join(overworld, PORTAL);
    }

    /**
     * Stands a new crouching player centered on top of the block at pos, so (40, 70, -20) gives
     * (40.5, 71, -20.5). The player is added to the level's server so that server.tick() posts its
     * tick events.
     */
    private static ServerPlayer join(ServerLevel level, BlockPos pos) {
        ServerPlayer joined = new ServerPlayer("tester", level);
        joined.moveTo(level, pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5, 0, 0);
        joined.setShiftKeyDown(true);
        level.getServer().addPlayer(joined);
        return joined;
    }

    /**
     * Returns what post returns: true when a listener cancelled the click, which the tests read as
     * the click being consumed.
     */
    private static boolean click(ServerPlayer clicker, BlockPos pos) {
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(clicker, pos));
    }

    /** The chunk's ores as "x y z name", in chunk-local coordinates. */
    private static List<String> ores(ServerLevel level, int chunkX, int chunkZ) {
        List<String> ores = new ArrayList<>();
        // Scans y from -256 to 64. Index i walks the 16 by 16 columns with local x = i / 16 and z
        // = i % 16, so i = 37 is x 2, z 5. Only blocks named in BANDS are kept, in y, then x, then
        // z order, so two chunks with the same ores give equal lists.
        for (int y = -256; y < 65; y++) {
            for (int i = 0; i < 256; i++) {
                String block = level.m_8055_(new BlockPos(chunkX * 16 + i / 16, y, chunkZ * 16 + i % 16)).toString();
                if (BANDS.containsKey(block)) {
                    ores.add(i / 16 + " " + y + " " + i % 16 + " " + block);
                }
            }
        }
        return ores;
    }

    @Test
    void loadRegistersTheCodecAndBuildsTheMiningLevelFromTheData() {
        // The registry must hold the mod's CODEC object itself under nortenia:mining, and the
        // mining level must span Y -256 to 128. Encoding, decoding and encoding again must give
        // equal JSON, so the codec keeps every field it writes.
        assertSame(MiningChunkGenerator.CODEC,
            server.registry(Registries.f_256783_).get(ResourceLocation.parse("nortenia:mining")));
        MiningChunkGenerator generator = assertInstanceOf(MiningChunkGenerator.class, mining.getGenerator());
        assertEquals(List.of(-256, 128), List.of(mining.m_141937_(), mining.m_151558_()));
        JsonElement json = MiningChunkGenerator.CODEC.encode(generator);
        assertEquals("minecraft:plains",
            json.getAsJsonObject().getAsJsonObject("biome_source").get("biome").getAsString());
        assertEquals(json, MiningChunkGenerator.CODEC.encode(MiningChunkGenerator.CODEC.decode(json)));
    }

    @Test
    void chunksAndColumnsFollowTheLayers() {
        // The noise column for x 3, z 5 must show the plain layers with no ores. Blocks read from
        // the level may instead be ores, but only inside the layer that holds their band.
        NoiseColumn column = mining.getGenerator().m_214184_(3, 5, mining, null);
        for (int y = -256; y <= 65; y++) {
            // Layer by Y: 65 air, 64 grass_block, 62 to 63 dirt, -128 to 61 stone, -255 to -129
            // netherrack, -256 bedrock. For example, y = -129 fails y >= -128 and falls through to
            // netherrack.
            String layer = y == 65 ? "air" : y == 64 ? "grass_block" : y >= 62 ? "dirt"
                : y >= -128 ? "stone" : y >= -255 ? "netherrack" : "bedrock";
            String block = mining.m_8055_(new BlockPos(3, y, 5)).toString();
            List<Integer> band = BANDS.get(block);
            // Bands starting at -255 belong to netherrack and all others to stone, so diamond_ore
            // found at y -200 would fail: its expected layer is stone but that y is netherrack.
            boolean zone = band != null && layer.equals(band.get(0) == -255 ? "netherrack" : "stone");
            assertTrue(block.equals(layer) || zone, y + ": " + block);
            assertEquals(layer, column.getBlock(y).toString());
        }
        // The heightmap gives 65, one above the grass at 64, and the generator lists no monster
        // spawns at PORTAL.
        assertEquals(65, mining.getGenerator().m_214096_(3, 5, Heightmap.Types.MOTION_BLOCKING, mining, null));
        assertTrue(mining.getGenerator().m_223133_(null, null, MobCategory.MONSTER, PORTAL).isEmpty());
    }

    @Test
    void oresDependOnlyOnTheChunkPositionAndStayInTheirBands() throws IOException {
        // A server built from scratch must give chunk (2, -3) the same ores, so placement depends
        // on the chunk position alone, while chunk (3, -3) must differ. Chunks 0 to 2 along z 0
        // together must contain every ore in BANDS, each one within its Y band.
        ServerLevel fresh = MiningDimensionExample.start().m_129880_(ModDimensions.MINING_DIM_KEY);
        assertEquals(ores(mining, 2, -3), ores(fresh, 2, -3));
        assertNotEquals(ores(mining, 2, -3), ores(mining, 3, -3));
        Map<String, Integer> found = new HashMap<>();
        for (int chunkX = 0; chunkX < 3; chunkX++) {
            for (String ore : ores(mining, chunkX, 0)) {
                String[] parts = ore.split(" ");
                int y = Integer.parseInt(parts[1]);
                List<Integer> band = BANDS.get(parts[3]);
                assertTrue(y >= band.get(0) && y <= band.get(1), ore);
                found.merge(parts[3], 1, Integer::sum);
            }
        }
        assertEquals(BANDS.keySet(), found.keySet());
    }

    @Test
    void crouchingEmptyHandedClickOnCryingObsidianEntersTheMiningDimension() {
        // The click must be consumed, landing the player at the portal's x and z on y 65, with a
        // portal block placed one east at (41, 65, -20).
        assertTrue(click(player, PORTAL));
        assertSame(mining, player.m_9236_());
        assertEquals(new BlockPos(40, 65, -20), player.m_20183_());
        assertTrue(mining.m_8055_(new BlockPos(41, 65, -20)).m_60713_(Blocks.f_50723_));
    }

    @Test
    void clickOnTheMiningPortalReturnsAboveTheSavedSpot() {
        // The return portal is the block placed one east on entry. Going back lands at the entry x
        // and z, above y 70, the height of the overworld portal.
        click(player, PORTAL);
        assertTrue(click(player, new BlockPos(41, 65, -20)));
        assertSame(overworld, player.m_9236_());
        BlockPos back = player.m_20183_();
        assertEquals(List.of(40, -20), List.of(back.m_123341_(), back.m_123343_()));
        assertTrue(back.m_123342_() > 70);
    }

    @Test
    void deathInTheMiningDimensionReturnsToTheOverworldAtTheNextEndTick() {
        click(player, PORTAL);
        // Death alone moves nothing, and neither does the START tick; the move back happens in the
        // END phase.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        assertSame(mining, player.m_9236_());
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertSame(overworld, player.m_9236_());
        assertEquals(40, player.m_20183_().m_123341_());
    }

    @Test
    void invulnerabilityEndsSixtyTicksAfterTheTeleportEvenAcrossARestart() {
        // The entry click starts the window: after 59 ticks the player is still invulnerable, and
        // the 60th tick ends it.
        click(player, PORTAL);
        for (int tick = 1; tick < 60; tick++) {
            server.tick();
        }
        assertTrue(player.isInvulnerable());
        server.tick();
        assertFalse(player.isInvulnerable());

        // restart sets the tick count back to 0 while game time keeps going from 60. After 60 more
        // ticks game time is 120 but the tick count is only 60, so a window measured in tick count
        // would still be open, while one measured in game time has closed.
        click(player, new BlockPos(41, 65, -20));
        server.restart();
        for (int tick = 0; tick < 60; tick++) {
            server.tick();
        }
        assertFalse(player.isInvulnerable());
    }

    @Test
    void mobsAreKeptOutOfTheMiningDimensionOnly() {
        // The same checks run on both levels. The spawn is cancelled and the zombie refused only
        // in mining, and the overworld accepts both. A player may still join the mining level.
        for (ServerLevel level : List.of(mining, overworld)) {
            MobSpawnEvent.FinalizeSpawn spawn = new MobSpawnEvent.FinalizeSpawn(level);
            MinecraftForge.EVENT_BUS.post(spawn);
            assertEquals(level == mining, spawn.isSpawnCancelled());
            assertEquals(level == overworld, level.addFreshEntity(new Mob("zombie", level)));
        }
        assertTrue(mining.addFreshEntity(player));
    }

    @Test
    void refusedClicksMoveNothingAndAreNotCancelled() {
        // The f_50069_ block placed under PORTAL is not a portal, so the click moves nothing and
        // is not cancelled.
        overworld.m_46597_(PORTAL.m_7495_(), Blocks.f_50069_.m_49966_());
        assertFalse(click(player, PORTAL.m_7495_()));
        // Four players stand on the portal, each breaking one condition: not crouching, holding an
        // item in either hand, or being in spectator mode. None of them is moved, and none of
        // their clicks is cancelled.
        List<ServerPlayer> refused = List.of(join(overworld, PORTAL), join(overworld, PORTAL),
            join(overworld, PORTAL), join(overworld, PORTAL));
        refused.get(0).setShiftKeyDown(false);
        refused.get(1).setItemInHands(new ItemStack("stone"), ItemStack.EMPTY);
        refused.get(2).setItemInHands(ItemStack.EMPTY, new ItemStack("torch"));
        refused.get(3).setSpectator(true);
        for (ServerPlayer clicker : refused) {
            assertFalse(click(clicker, PORTAL));
            assertSame(overworld, clicker.m_9236_());
        }
        assertSame(overworld, player.m_9236_());
    }

    @Test
    void clicksWhereNoTeleportCanHappenAreConsumedAndSaveNothing() {
        // On a level that is neither the overworld nor the mining level, here one keyed
        // minecraft:the_nether, the click is still consumed but nobody moves.
        ServerLevel nether = new ServerLevel(server,
            ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.parse("minecraft:the_nether")), null, 0, 256);
        server.addLevel(nether);
        nether.m_46597_(PORTAL, Blocks.f_50723_.m_49966_());
        ServerPlayer inNether = join(nether, PORTAL);
        assertTrue(click(inNether, PORTAL));
        assertSame(nether, inNether.m_9236_());

        // On a server without the mining level, the click is consumed, the player stays, and no
        // int array is stored under miningdim_overworld_portal. The stub's m_128465_ gives an
        // empty array when the key is absent.
        MinecraftServer bare = new MinecraftServer();
        ServerLevel world = new ServerLevel(bare, Level.f_46428_, null, -64, 384);
        bare.addLevel(world);
        world.m_46597_(PORTAL, Blocks.f_50723_.m_49966_());
        ServerPlayer alone = join(world, PORTAL);
        assertTrue(click(alone, PORTAL));
        assertSame(world, alone.m_9236_());
        assertEquals(0, alone.getPersistentData().m_128465_("miningdim_overworld_portal").length);
    }

    @Test
    void secondEntryReusesTheFirstPortal() {
        // Enter, return, enter again. The second arrival is at x 41, and the 11 by 11 by 11 box
        // around the entry holds exactly one f_50723_ block, so no second portal was made.
        click(player, PORTAL);
        click(player, new BlockPos(41, 65, -20));
        click(player, PORTAL);
        assertSame(mining, player.m_9236_());
        assertEquals(41, player.m_20183_().m_123341_());
        int portals = 0;
        // i walks the box with x = 35 + i % 11, y = 60 + i / 11 % 11 and z = -25 + i / 121, so i =
        // 126 is (40, 60, -24).
        for (int i = 0; i < 11 * 11 * 11; i++) {
            BlockPos pos = new BlockPos(35 + i % 11, 60 + i / 11 % 11, -25 + i / 121);
            portals += mining.m_8055_(pos).m_60713_(Blocks.f_50723_) ? 1 : 0;
        }
        assertEquals(1, portals);
    }

    @Test
    void exitWithoutASavedSpotUsesTheClickedCoordinatesInTheOverworld() {
        // A player placed straight into the mining level has no saved overworld spot, so leaving
        // uses the clicked portal's x 5 and z 7 in the overworld.
        BlockPos minePortal = new BlockPos(5, 65, 7);
        mining.m_46597_(minePortal, Blocks.f_50723_.m_49966_());
        ServerPlayer miner = join(mining, minePortal);
        assertTrue(click(miner, minePortal));
        assertSame(overworld, miner.m_9236_());
        assertEquals(List.of(5, 7), List.of(miner.m_20183_().m_123341_(), miner.m_20183_().m_123343_()));
    }

    @Test
    void deathOutsideTheMiningDimensionSetsNothing() {
        // Dying in the overworld and ticking once leaves the player there and grants no
        // invulnerability.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
        server.tick();
        assertSame(overworld, player.m_9236_());
        assertFalse(player.isInvulnerable());
    }
}
