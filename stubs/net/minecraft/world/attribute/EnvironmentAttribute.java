// Stand-in for Minecraft: a value of the environment (a colour, a light level), with its default.
package net.minecraft.world.attribute;

public record EnvironmentAttribute<V>(String name, V defaultValue) {
}
