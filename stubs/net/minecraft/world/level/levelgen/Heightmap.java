// Stand-in for the game's Heightmap.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkAccess;

public class Heightmap {

    public enum Types { MOTION_BLOCKING, OCEAN_FLOOR_WG, WORLD_SURFACE_WG }

    private final ChunkAccess chunk;

    public Heightmap(ChunkAccess chunk) {
        this.chunk = chunk;
    }

    /** The first Y above the column's highest block that blocks motion, or the minimum build height. */
    public int getFirstAvailable(int x, int z) {
        int minY = chunk.heights().m_141937_();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = chunk.heights().m_151558_() - 1; y >= minY; y--) {
            if (chunk.m_8055_(pos.m_122178_(x, y, z)).m_280296_()) {
                return y + 1;
            }
        }
        return minY;
    }
}
