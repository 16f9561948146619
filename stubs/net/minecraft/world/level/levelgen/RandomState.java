// Stand-in for the game's RandomState.
package net.minecraft.world.level.levelgen;

public class RandomState {}
