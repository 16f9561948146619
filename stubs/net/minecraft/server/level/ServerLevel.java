// Stand-in for the game's ServerLevel.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {

    private final MinecraftServer server;
    private final ChunkGenerator generator;
    private final Map<Long, ChunkAccess> chunks = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> key, ChunkGenerator generator, int minY, int height) {
        super(key, false, minY, height);
        this.server = server;
        this.generator = generator;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ChunkGenerator getGenerator() {
        return generator;
    }

    @Override
    public ChunkAccess m_6325_(int chunkX, int chunkZ) {
        // Makes a chunk on first request and keeps it, filled by one call to the generator's
        // m_213974_ run on the calling thread; a null generator leaves the chunk as created. The
        // game instead takes each chunk through all its generation steps before handing it out.
        return chunks.computeIfAbsent(((long) chunkX << 32) ^ (chunkZ & 0xffffffffL), k -> {
            ChunkAccess chunk = new ChunkAccess(new ChunkPos(chunkX, chunkZ), this);
            return generator == null ? chunk : generator.m_213974_(Runnable::run, null, null, null, chunk).join();
        });
    }

    @Override
    public long m_46467_() {
        return server.gameTime();
    }

    /** Adds the entity unless its EntityJoinLevelEvent is cancelled; tells whether it joined. */
    public boolean addFreshEntity(Entity entity) {
        // Only posts the join event and stores the entity nowhere, whereas the game adds an
        // accepted entity to the level.
        return !MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
    }
}
