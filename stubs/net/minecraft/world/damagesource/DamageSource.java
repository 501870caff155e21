// Stand-in for Minecraft: what damage came from.
package net.minecraft.world.damagesource;

public record DamageSource(String type) {
}
