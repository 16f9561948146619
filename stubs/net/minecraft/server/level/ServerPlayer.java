// Stand-in for the game's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public ServerPlayer(String name, ServerLevel level) {
        super(name, level);
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        // Only moves the player, whereas the game's teleport to another level also updates the
        // client and moves the player between the levels' entity lists.
        moveTo(level, x, y, z, yaw, pitch);
    }
}
