// Stand-in for the game's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {

    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** Is air. */
    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    /** Blocks motion: every block here but air. */
    public boolean m_280296_() {
        return !m_60795_();
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
