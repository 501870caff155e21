// Stand-in for Minecraft: a level's damage sources.
package net.minecraft.world.damagesource;

public final class DamageSources {
    private final DamageSource magic = new DamageSource("magic");

    public DamageSource magic() {
        return magic;
    }
}
