// Stand-in for Minecraft: an entity with health and status effects.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = 20.0F;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(effect -> !effect.tick());
    }

    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance current = effects.get(effect.getEffect());
        if (current == null) {
            effects.put(effect.getEffect(), effect);
        } else {
            current.update(effect);
        }
        // Always true here; vanilla returns false when the effect cannot be applied or the
        // existing one is left unchanged.
        return true;
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean removeEffect(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() {
        return effects;
    }

    public float getHealth() {
        return health;
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) {
            return false;
        }
        // The full amount is taken off, without the armour, resistance or invulnerability ticks
        // vanilla applies.
        health = Math.max(0.0F, health - amount);
        if (health <= 0.0F) {
            die(source);
        }
        return true;
    }

    protected void die(DamageSource source) {
        discard();
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }
}
