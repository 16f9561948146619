// Stand-in for the game's Entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class Entity {

    private final String name;
    private final CompoundTag persistentData = new CompoundTag();
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private boolean invulnerable;

    public Entity(String name, Level level) {
        this.name = name;
        this.level = level;
    }

    public void moveTo(Level level, double x, double y, double z, float yaw, float pitch) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public MinecraftServer m_20194_() {
        // The level is cast to ServerLevel, so on any other level this stub throws
        // ClassCastException, where the game's Entity returns null.
        return ((ServerLevel) level).getServer();
    }

    public Level m_9236_() {
        return level;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** Stops riding and ejects passengers: there are no vehicles here. */
    public void m_8127_() {}

    public void m_20153_() {}

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public float m_146908_() {
        return yaw;
    }

    public float m_146909_() {
        return pitch;
    }

    public String m_6302_() {
        return name;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
