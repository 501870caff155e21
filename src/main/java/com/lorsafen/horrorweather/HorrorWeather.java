/*
 * Registers the mod's entity and particle types on deferred registers and hooks the network and
 * resource-pack listeners onto the mod bus when the mod is constructed. Each horror family gets
 * its own thunderbolt entity type. registerLightning stores that type's holder in a lookup map, so
 * lightningType can find a family's type later. splashFor maps a family to its precipitation
 * splash particle, or to none.
 */
package com.lorsafen.horrorweather;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jspecify.annotations.Nullable;

/**
 * Entry point for Horror Weather.
 */
@Mod(HorrorWeather.MOD_ID)
public final class HorrorWeather
{
    public static final String MOD_ID = "horror_weather";

    /**
     * Filled during static initialisation by registerLightning, then attached to the mod bus in
     * the constructor so the entries are created when the entity-type registry is populated.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, MOD_ID);

    /**
     * One thunderbolt entity type per family, filled in as each is registered.
     */
    private static final Map<HorrorWeatherFamily, DeferredHolder<EntityType<?>, EntityType<HorrorLightning>>>
            LIGHTNING_TYPES = new EnumMap<>(HorrorWeatherFamily.class);

    /**
     * Static initialisers run in textual order, so these three fields must stay below
     * LIGHTNING_TYPES; above it, registerLightning would call put on a still-null map and class
     * loading would fail.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HorrorLightning>> BLOOD_THUNDER_LIGHTNING =
            registerLightning(HorrorWeatherFamily.BLOOD);
    public static final DeferredHolder<EntityType<?>, EntityType<HorrorLightning>> DEAD_THUNDER_LIGHTNING =
            registerLightning(HorrorWeatherFamily.DEAD);
    public static final DeferredHolder<EntityType<?>, EntityType<HorrorLightning>> BROKEN_THUNDER_LIGHTNING =
            registerLightning(HorrorWeatherFamily.BROKEN);

    /** The entity type of {@code family}'s thunderbolt. */
    public static EntityType<HorrorLightning> lightningType(HorrorWeatherFamily family)
    {
        // Gives a NullPointerException for any family that was never passed to registerLightning;
        // BLOOD, DEAD and BROKEN are all registered above. The holder resolves to the entity type
        // only once the registry has been populated.
        return LIGHTNING_TYPES.get(family).get();
    }

    private static DeferredHolder<EntityType<?>, EntityType<HorrorLightning>> registerLightning(
            HorrorWeatherFamily family)
    {
        // The same string is the registry path and the key handed to build, so the two always
        // match.
        String name = family.getSerializedName() + "_thunder_lightning";
        // The factory captures family, so every bolt this type creates carries that family's
        // strike. noSave keeps bolts out of saved chunks, and the zero size gives them no bounding
        // box.
        DeferredHolder<EntityType<?>, EntityType<HorrorLightning>> holder = ENTITY_TYPES.register(name,
            () -> EntityType.Builder.of((type, level) -> new HorrorLightning(type, level, family),
                    MobCategory.MISC)
                .noLootTable()
                .noSave()
                .sized(0.0F, 0.0F)
                .clientTrackingRange(16)
                .updateInterval(Integer.MAX_VALUE)
                .build(entityKey(name)));
        // Without this put, lightningType could not find the holder by family.
        LIGHTNING_TYPES.put(family, holder);
        return holder;
    }

    /**
     * Splash particles for horror precipitation.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, MOD_ID);

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BLOOD_RAIN_SPLASH =
            PARTICLE_TYPES.register("blood_rain_splash", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BROKEN_RAIN_SPLASH =
            PARTICLE_TYPES.register("broken_rain_splash", () -> new SimpleParticleType(false));

    /**
     * The splash {@code family}'s precipitation leaves behind.
     *
     * @return {@code null} where nothing should splash at all
     */
    public static @Nullable SimpleParticleType splashFor(HorrorWeatherFamily family)
    {
        // An exhaustive switch over the enum, so adding a family will not compile until it gets a
        // case here; DEAD yields null, so callers must check before spawning particles.
        return switch (family)
        {
            case BLOOD -> BLOOD_RAIN_SPLASH.get();
            case BROKEN -> BROKEN_RAIN_SPLASH.get();
            case DEAD -> null;
        };
    }

    /**
     * The mod loader passes in the mod's event bus. Both deferred registers must be attached to it
     * here, or their entries are never created.
     */
    public HorrorWeather(IEventBus modBus)
    {
        ENTITY_TYPES.register(modBus);
        PARTICLE_TYPES.register(modBus);
        modBus.addListener(HorrorWeatherNetwork::register);
        modBus.addListener(HorrorWeather::addBundledResourcePack);
    }

    /**
     * Offers the bundled {@code blood_weather} client resource pack as a
     * built-in pack that is always active, placed at the top.
     */
    private static void addBundledResourcePack(AddPackFindersEvent event)
    {
        event.addPackFinders(id("blood_weather"), PackType.CLIENT_RESOURCES,
                Component.translatable("pack.horror_weather.blood_weather"),
                PackSource.BUILT_IN, true, Pack.Position.TOP);
    }

    /**
     * Builds an identifier namespaced under MOD_ID, for example id("blood_weather") gives
     * horror_weather:blood_weather.
     */
    public static Identifier id(String path)
    {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /** Registry key for one of this mod's entity types. */
    private static ResourceKey<EntityType<?>> entityKey(String path)
    {
        return ResourceKey.create(Registries.ENTITY_TYPE, id(path));
    }
}
