// Stand-in for the game's Level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class Level implements LevelHeightAccessor {

    public static final ResourceKey<Level> f_46428_ =
        ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));

    /** isClientSide. */
    public final boolean f_46443_;
    private final ResourceKey<Level> key;
    private final int minY;
    private final int height;

    protected Level(ResourceKey<Level> key, boolean clientSide, int minY, int height) {
        this.key = key;
        this.f_46443_ = clientSide;
        this.minY = minY;
        this.height = height;
    }

    public abstract ChunkAccess m_6325_(int chunkX, int chunkZ);

    /** getGameTime. */
    public abstract long m_46467_();

    public ResourceKey<Level> m_46472_() {
        return key;
    }

    @Override
    public int m_141937_() {
        return minY;
    }

    @Override
    public int m_151558_() {
        return minY + height;
    }

    private boolean outside(BlockPos pos) {
        return pos.m_123342_() < minY || pos.m_123342_() >= m_151558_();
    }

    private ChunkAccess chunkAt(BlockPos pos) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public BlockState m_8055_(BlockPos pos) {
        // Outside the build height this stub gives plain air, where the game's Level gives void
        // air.
        return outside(pos) ? Blocks.f_50016_.m_49966_() : chunkAt(pos).m_8055_(pos);
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        if (outside(pos)) {
            return false;
        }
        chunkAt(pos).m_6978_(pos, state, false);
        // This stub returns true even when the state is unchanged, where the game's Level returns
        // false.
        return true;
    }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        return m_6325_(x >> 4, z >> 4).m_6005_(type).getFirstAvailable(x, z);
    }
}
