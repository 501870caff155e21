// Stand-in for Minecraft: what a level event hands over.
package net.minecraft.world.level;

public interface LevelAccessor {
}
