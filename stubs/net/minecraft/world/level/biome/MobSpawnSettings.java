// Stand-in for the game's MobSpawnSettings.
package net.minecraft.world.level.biome;

public class MobSpawnSettings {

    public static class SpawnerData {}
}
