// Stand-in for the game's MinecraftServer.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {

    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private int tickCount;
    /** The saved world's game time, which all levels share and a restart keeps. */
    private long gameTime;

    public void addLevel(ServerLevel level) {
        levels.put(level.m_46472_(), level);
    }

    public void addPlayer(ServerPlayer player) {
        players.add(player);
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) registries.computeIfAbsent(key, k -> new Registry<>());
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel m_129783_() {
        return m_129880_(Level.f_46428_);
    }

    public int m_129921_() {
        return tickCount;
    }

    public long gameTime() {
        return gameTime;
    }

    /** A restart on the same save: the tick count starts again from zero, the game time goes on. */
    public void restart() {
        tickCount = 0;
    }

    /** One server tick: counts it and advances the game time, then posts each player's START and END tick. */
    public void tick() {
        tickCount++;
        gameTime++;
        for (ServerPlayer player : players) {
            for (TickEvent.Phase phase : TickEvent.Phase.values()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
            }
        }
    }
}
