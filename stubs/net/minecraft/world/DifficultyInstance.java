// Stand-in for Minecraft: the difficulty at one place, handed to spawning mobs.
package net.minecraft.world;

public record DifficultyInstance(Difficulty difficulty) {
}
