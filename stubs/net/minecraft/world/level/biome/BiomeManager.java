// Stand-in for the game's BiomeManager.
package net.minecraft.world.level.biome;

public class BiomeManager {}
