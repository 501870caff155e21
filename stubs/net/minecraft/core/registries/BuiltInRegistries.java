// Stand-in for Minecraft: the registries themselves.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(Registries.PARTICLE_TYPE);
    public static final List<Registry<?>> REGISTRIES = List.of(ENTITY_TYPE, PARTICLE_TYPE);

    static {
        // Only these two vanilla particles are registered here, and no vanilla entity types.
        PARTICLE_TYPE.register(Identifier.withDefaultNamespace("smoke"), ParticleTypes.SMOKE);
        PARTICLE_TYPE.register(Identifier.withDefaultNamespace("rain"), ParticleTypes.RAIN);
    }

    private BuiltInRegistries() {
    }
}
