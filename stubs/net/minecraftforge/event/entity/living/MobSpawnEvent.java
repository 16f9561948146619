// Stand-in for Forge's MobSpawnEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public abstract class MobSpawnEvent extends Event {

    private final Level level;

    protected MobSpawnEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public static class FinalizeSpawn extends MobSpawnEvent {

        private boolean spawnCancelled;

        /**
         * Keeps only the level; Forge's FinalizeSpawn also carries the mob and its position.
         */
        public FinalizeSpawn(Level level) {
            super(level);
        }

        public void setSpawnCancelled(boolean spawnCancelled) {
            this.spawnCancelled = spawnCancelled;
        }

        public boolean isSpawnCancelled() {
            return spawnCancelled;
        }
    }
}
