// Stand-in for Minecraft: the status effects the mod gives.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect HUNGER = new MobEffect("hunger");
    public static final MobEffect WEAKNESS = new MobEffect("weakness");
    public static final MobEffect SLOWNESS = new MobEffect("slowness");

    private MobEffects() {
    }
}
