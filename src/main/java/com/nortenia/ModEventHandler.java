package com.nortenia;

import com.nortenia.dimension.ModDimensions;
import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;

/**
 * Handles all interactions for the Mining Dimension:
 * <ul>
 *   <li>Crouching + right-clicking the portal block with empty hands teleports
 *       the player between the overworld and the mining dimension.</li>
 *   <li>Sends players who die in the mining dimension back to the overworld.</li>
 *   <li>Prevents mob spawning inside the mining dimension.</li>
 *   <li>Grants temporary invulnerability after a teleport.</li>
 * </ul>
 */
public final class ModEventHandler {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Key used to store the overworld portal position in player NBT. */
    private static final String OVERWORLD_PORTAL_KEY = "miningdim_overworld_portal";
    /** Tag set when a player dies while in the mining dimension. */
    private static final String DEATH_FLAG_KEY = "miningdim_death";

    /** Key holding the game time at which the post-teleport invulnerability ends. */
    private static final String INVULN_UNTIL_KEY = "miningdim_invuln_until";
    /** Invulnerability duration after teleporting (~3 seconds). */
    private static final int INVULN_TICKS = 60;

    /** Portal search radius when entering/exiting. */
    private static final int PORTAL_RADIUS = 32;

    private ModEventHandler() {}

    // ------------------------------------------------------------------
    // Teleportation: crouch + right-click the portal block with empty hands
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        // The ServerLevel cast further down depends on this early return.
        if (level.f_46443_) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (player.m_5833_()) {
            return;
        }
        if (!player.m_6144_()) {
            return;
        }
        if (!player.m_21205_().m_41619_() || !player.m_21206_().m_41619_()) {
            // Empty hands required — prevents accidental teleports.
            return;
        }
        if (!level.m_8055_(event.getPos()).m_60713_(Blocks.f_50723_)) {
            return;
        }

        // The click is consumed even in a level that is neither the overworld nor the mining
        // dimension; in that case nothing else happens.
        event.setCanceled(true);

        ServerLevel serverLevel = (ServerLevel) level;
        BlockPos source = event.getPos().m_7949_();

        if (serverLevel.m_46472_() == Level.f_46428_) {
            enterNorteNia(player, source);
        } else if (serverLevel.m_46472_() == ModDimensions.MINING_DIM_KEY) {
            exitNorteNia(player, source);
        }
    }

    /**
     * Teleports the player into the mining dimension.
     * If a portal block already exists nearby, the player is placed next to it;
     * otherwise a new portal block is placed.
     */
    private static void enterNorteNia(ServerPlayer player, BlockPos source) {
        // Returns before anything is saved when this is null. Otherwise the entry position is
        // overwritten on every entry, stored as three ints, the shape both readers check for.
        ServerLevel miningLevel = player.m_20194_().m_129880_(ModDimensions.MINING_DIM_KEY);
        if (miningLevel == null) {
            LOGGER.warn("Mining dimension level not ready yet, teleport skipped");
            return;
        }

        // Remember where the player came from.
        player.getPersistentData().m_128385_(OVERWORLD_PORTAL_KEY, new int[] {
            source.m_123341_(), source.m_123342_(), source.m_123343_()
        });

        // Fixed spawn Y=65 (just above the grass layer), X/Z taken from the source.
        BlockPos target = new BlockPos(source.m_123341_(), 65, source.m_123343_());

        // If a portal block is already nearby, reuse it; otherwise place one.
        BlockPos existing = findNearbyPortalObsidian(miningLevel, target);
        // The search box centres on Y=65, so it covers Y=49 to Y=81 and up to 32 blocks each way
        // in X and Z.
        if (existing != null) {
            // The spawn is looked up in the portal's own column; the fixed Y=65 is kept only when
            // a new portal is placed.
            target = findSafeSpawn(miningLevel, existing);
            LOGGER.info("{} reusing existing mining portal at {}", player.m_6302_(), existing);
        } else {
            placePortalObsidian(miningLevel, target);
        }

        LOGGER.info("{} entered mining dimension at {}", player.m_6302_(), target);
        teleportPlayer(player, miningLevel, target);
    }

    /** Teleports the player back to the overworld, restoring their previous location. */
    private static void exitNorteNia(ServerPlayer player, BlockPos source) {
        ServerLevel overworld = player.m_20194_().m_129783_();

        // The key is read but never removed, so the last saved entry position stays in effect. Any
        // array not holding exactly three ints falls back to the clicked portal's coordinates,
        // applied in the overworld.
        int[] saved = player.getPersistentData().m_128465_(OVERWORLD_PORTAL_KEY);
        BlockPos portalPos;
        if (saved.length == 3) {
            portalPos = new BlockPos(saved[0], saved[1], saved[2]);
        } else {
            portalPos = source;
        }
        BlockPos target = findSafeSpawn(overworld, portalPos);
        LOGGER.info("{} left mining dimension, returning to {}", player.m_6302_(), target);
        teleportPlayer(player, overworld, target);
    }

    private static void teleportPlayer(ServerPlayer player, ServerLevel targetLevel, BlockPos target) {
        // Load the target chunk before teleporting.
        targetLevel.m_6325_(target.m_123341_() >> 4, target.m_123343_() >> 4);

        player.m_8127_();
        player.m_20153_();

        // Brief invulnerability after arrival; cleared in onPlayerTick.
        player.m_20331_(true);
        // Stored as an absolute game time, which the save keeps across restarts: arriving at
        // game time 1000 stores 1060, and onPlayerTick clears it from that time on.
        player.getPersistentData().m_128356_(INVULN_UNTIL_KEY,
            player.m_9236_().m_46467_() + INVULN_TICKS);

        // The +0.5 offsets put the player at the centre of the target block rather than its
        // corner.
        player.m_8999_(
            targetLevel,
            target.m_123341_() + 0.5,
            target.m_123342_(),
            target.m_123343_() + 0.5,
            player.m_146908_(),
            player.m_146909_()
        );
    }

    /** Finds the first portal block within {@link #PORTAL_RADIUS} of a centre point. */
    private static BlockPos findNearbyPortalObsidian(ServerLevel level, BlockPos center) {
        // Returns the first hit in X, then Z, then Y order, not the nearest one. With no portal
        // nearby, all 65 × 65 × 33 = 139,425 positions are read.
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Scan the box column by column, 16 blocks above and below the centre.
        for (int dx = -PORTAL_RADIUS; dx <= PORTAL_RADIUS; dx++) {
            for (int dz = -PORTAL_RADIUS; dz <= PORTAL_RADIUS; dz++) {
                for (int dy = -16; dy <= 16; dy++) {
                    cursor.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    if (level.m_8055_(cursor).m_60713_(Blocks.f_50723_)) {
                        return cursor.m_7949_();
                    }
                }
            }
        }
        return null;
    }

    /** Places a single portal block adjacent to the target position. */
    private static void placePortalObsidian(ServerLevel level, BlockPos near) {
        // Try the four side blocks first.
        BlockPos[] sideCandidates = {
            near.m_7918_(1, 0, 0),
            near.m_7918_(-1, 0, 0),
            near.m_7918_(0, 0, 1),
            near.m_7918_(0, 0, -1)
        };
        // Sides are tried east, west, south, north; the first one passing the check gets the
        // portal.
        for (BlockPos p : sideCandidates) {
            if (level.m_8055_(p).m_60795_()) {
                level.m_46597_(p, Blocks.f_50723_.m_49966_());
                return;
            }
        }
        // Fallback: floor, two above, then overwrite the east side.
        if (level.m_8055_(near.m_7495_()).m_60795_()) {
            level.m_46597_(near.m_7495_(), Blocks.f_50723_.m_49966_());
        } else if (level.m_8055_(near.m_7918_(0, 2, 0)).m_60795_()) {
            level.m_46597_(near.m_7918_(0, 2, 0), Blocks.f_50723_.m_49966_());
        } else {
            level.m_46597_(near.m_7918_(1, 0, 0), Blocks.f_50723_.m_49966_());
        }
    }

    /**
     * Finds a non-suffocating spawn position at the given X/Z.
     * Scans upward from the surface for the first two non-blocking blocks.
     */
    private static BlockPos findSafeSpawn(ServerLevel level, BlockPos preferred) {
        int x = preferred.m_123341_();
        int z = preferred.m_123343_();

        // Start from the heightmap surface, or the preferred Y if it is out of range.
        int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
        // A heightmap value at either height bound is not used; the preferred Y is taken instead.
        if (surfaceY <= level.m_141937_() || surfaceY >= level.m_151558_()) {
            surfaceY = preferred.m_123342_();
        }

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Scans at most 20 levels above the surface and stops two below the top so the head check
        // stays inside the level; a surface of 64 scans Y=65 to 84.
        int maxScan = Math.min(level.m_151558_() - 2, surfaceY + 20);
        for (int y = surfaceY + 1; y <= maxScan; y++) {
            cursor.m_122178_(x, y, z);
            BlockState feet = level.m_8055_(cursor);
            BlockState head = level.m_8055_(cursor.m_7494_());
            if (!feet.m_280296_() && !head.m_280296_()) {
                return cursor.m_7949_();
            }
        }
        // With no free pair found, the block just above the surface is returned anyway, capped the
        // same way.
        return new BlockPos(x, Math.min(surfaceY + 1, level.m_151558_() - 2), z);
    }

    // ------------------------------------------------------------------
    // Death handling in the mining dimension
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (player.m_9236_().m_46472_() == ModDimensions.MINING_DIM_KEY) {
            // Mark the death so we can teleport them out on a later tick.
            player.getPersistentData().m_128379_(DEATH_FLAG_KEY, true);
        }
    }

    // ------------------------------------------------------------------
    // Tick-based tasks (invulnerability expiry + deferred death teleport)
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase runs, so each task happens once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Player player = event.player;
        if (player.m_9236_().f_46443_) {
            return;
        }
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        CompoundTag data = serverPlayer.getPersistentData();

        // Handle deferred death: send the player back to the overworld portal position.
        if (data.m_128471_(DEATH_FLAG_KEY)) {
            // The flag is removed before teleporting so the next tick does not send the player
            // again.
            data.m_128473_(DEATH_FLAG_KEY);
            ServerLevel overworld = serverPlayer.m_20194_().m_129783_();
            int[] saved = data.m_128465_(OVERWORLD_PORTAL_KEY);
            // Without a saved entry, the player's current mining-dimension coordinates are used in
            // the overworld.
            BlockPos portalPos = saved.length == 3
                ? new BlockPos(saved[0], saved[1], saved[2])
                : serverPlayer.m_20183_();
            BlockPos target = findSafeSpawn(overworld, portalPos);
            teleportPlayer(serverPlayer, overworld, target);
            // Returning skips the expiry check this tick; the teleport has just stored a fresh
            // expiry anyway.
            return;
        }

        // Clear invulnerability after the configured tick count.
        long until = data.m_128454_(INVULN_UNTIL_KEY);
        // Zero or below means no expiry is pending. Using >= clears it on the first tick at or
        // after the stored one.
        if (until > 0 && serverPlayer.m_9236_().m_46467_() >= until) {
            serverPlayer.m_20331_(false);
            data.m_128473_(INVULN_UNTIL_KEY);
        }
    }

    // ------------------------------------------------------------------
    // Mob spawning suppression inside the mining dimension
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onMobSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }
        if (serverLevel.m_46472_() != ModDimensions.MINING_DIM_KEY) {
            return;
        }
        // Cancel every mob spawn in the mining dimension.
        event.setSpawnCancelled(true);
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Only Mob instances are cancelled below; players, items and other non-mob entities still
        // join.
        if (event.getLevel().m_46472_() != ModDimensions.MINING_DIM_KEY) {
            return;
        }
        // Cancel any mob that joins the mining dimension by other means.
        if (event.getEntity() instanceof Mob) {
            event.setCanceled(true);
        }
    }
}
