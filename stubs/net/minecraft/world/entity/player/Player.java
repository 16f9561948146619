// Stand-in for the game's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {

    private boolean spectator;
    private boolean crouching;

    public Player(String name, Level level) {
        super(name, level);
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public void setShiftKeyDown(boolean crouching) {
        this.crouching = crouching;
    }

    public boolean m_5833_() {
        return spectator;
    }

    public boolean m_6144_() {
        return crouching;
    }
}
