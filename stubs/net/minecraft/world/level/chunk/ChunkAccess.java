// Stand-in for the game's ChunkAccess.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ChunkAccess {

    private final ChunkPos pos;
    private final LevelHeightAccessor heights;
    private final BlockState[] states;

    public ChunkAccess(ChunkPos pos, LevelHeightAccessor heights) {
        this.pos = pos;
        this.heights = heights;
        this.states = new BlockState[16 * 16 * (heights.m_151558_() - heights.m_141937_())];
    }

    public ChunkPos m_7697_() {
        return pos;
    }

    public LevelHeightAccessor heights() {
        return heights;
    }

    private int index(BlockPos pos) {
        int y = pos.m_123342_();
        if (y < heights.m_141937_() || y >= heights.m_151558_()) {
            return -1;
        }
        return ((y - heights.m_141937_()) * 16 + (pos.m_123343_() & 15)) * 16 + (pos.m_123341_() & 15);
    }

    public BlockState m_8055_(BlockPos pos) {
        int i = index(pos);
        return i < 0 || states[i] == null ? Blocks.f_50016_.m_49966_() : states[i];
    }

    /** Sets the state and returns the old one; null outside the build height. */
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean moved) {
        int i = index(pos);
        if (i < 0) {
            return null;
        }
        BlockState old = m_8055_(pos);
        states[i] = state;
        return old;
    }

    public Heightmap m_6005_(Heightmap.Types type) {
        // The type is ignored and a new heightmap is built on each call, unlike the game, which
        // keeps one per type.
        return new Heightmap(this);
    }
}
