// Stand-in for the game's LevelHeightAccessor.
package net.minecraft.world.level;

public interface LevelHeightAccessor {

    /** Minimum build height. */
    int m_141937_();

    /** Maximum build height, exclusive. */
    int m_151558_();
}
