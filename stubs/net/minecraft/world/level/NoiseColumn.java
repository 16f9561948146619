// Stand-in for the game's NoiseColumn.
package net.minecraft.world.level;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class NoiseColumn {

    private final int minY;
    private final BlockState[] states;

    public NoiseColumn(int minY, BlockState[] states) {
        this.minY = minY;
        this.states = states;
    }

    public BlockState getBlock(int y) {
        int i = y - minY;
        return i < 0 || i >= states.length ? Blocks.f_50016_.m_49966_() : states[i];
    }
}
