package com.lorsafen.horrorweather.client;

import com.lorsafen.horrorweather.BloodWeatherState;
import com.lorsafen.horrorweather.HorrorWeather;
import com.lorsafen.horrorweather.HorrorWeatherFamily;
import com.lorsafen.horrorweather.HorrorWeatherType;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.WaterDropParticle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.SectionPos;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.jspecify.annotations.Nullable;

/**
 * Client side of the horror weather: the rain texture, the weather state last seen on the client
 * level, and the water recolouring that follows it.
 */
@EventBusSubscriber(modid = HorrorWeather.MOD_ID, value = Dist.CLIENT)
public final class HorrorWeatherClient {

    /** The rain texture shared by every family. */
    public static final Identifier BLOOD_RAIN_TEXTURE = HorrorWeather.id("textures/environment/blood_rain.png");

    /** The weather state last read from the client level, or {@code null} outside a world. */
    private static volatile BloodWeatherState displayed;

    /** Number of discrete steps the water recolour fades through; each step rebuilds nearby water. */
    private static final int WATER_FADE_STEPS = 16;

    /**
     * Fraction of the target colour mixed into water, read by BiomeMixin. levelTick sets it only
     * to step / WATER_FADE_STEPS, so it changes in sixteenths, and unloading resets it to 0.
     */
    private static volatile float waterBlend;
    /**
     * Starts at the blood colour, so a family-less type seen first tints towards blood. It is
     * never reset on unload, so the next world starts from the last target.
     */
    private static volatile int waterTarget = HorrorWeatherFamily.BLOOD.waterColor();
    /**
     * Last step applied. It is compared every tick so water is rebuilt only when the step changes,
     * not on every intensity change.
     */
    private static int waterFadeStep;

    private HorrorWeatherClient() {}

    @SubscribeEvent
    public static void levelTick(LevelTickEvent.Post event) {
        // This event also fires for server levels, but only the client level drives what is
        // displayed.
        if (!(event.getLevel() instanceof ClientLevel level)) {
            return;
        }
        BloodWeatherState state = BloodWeatherState.of(level);
        // Refreshed every tick so isActive and activeType follow the level's state.
        displayed = state;

        // A type without a family keeps the previous water colour.
        HorrorWeatherFamily family = state.type().family();
        int target = family == null ? waterTarget : family.waterColor();

        // Quantises intensity, e.g. 0.5 gives step 8 (blend 0.5), and 0.03 rounds to step 0 (no
        // tint). A full fade costs at most 16 rebuilds.
        int step = Math.round(state.intensity() * WATER_FADE_STEPS);

        // Both checks are needed: a family switch at the same intensity must still rebuild with
        // the new colour.
        if (step != waterFadeStep || target != waterTarget) {
            waterFadeStep = step;
            waterTarget = target;
            // Set before recolourWater so tints recomputed after the cache clear use the new
            // blend.
            waterBlend = (float) step / WATER_FADE_STEPS;
            recolourWater(level);
        }
    }

    /** How much of the water colour should be the target colour, for {@code BiomeMixin} to lerp with. */
    public static float waterBlend() {
        return waterBlend;
    }

    /** The water colour being faded towards. */
    public static int waterTarget() {
        return waterTarget;
    }

    /** Matches block states that contain water. */
    private static final Predicate<BlockState> HOLDS_WATER =
            state -> state.getFluidState().is(FluidTags.WATER);

    private static void recolourWater(ClientLevel level) {
        // Clear the cached tints, then mark every loaded section within render distance of the
        // player that may contain water for a rebuild, so the new water colour is baked in.
        Minecraft minecraft = Minecraft.getInstance();
        // Done before the player check, so cached tints are dropped even when no sections can be
        // marked.
        level.clearTintCaches();
        LocalPlayer player = minecraft.player;
        if (player == null) {
            return;
        }
        int renderDistance = minecraft.options.getEffectiveRenderDistance();
        int centreX = SectionPos.blockToSectionCoord(player.getBlockX());
        int centreZ = SectionPos.blockToSectionCoord(player.getBlockZ());
        int minSectionY = level.getMinSectionY();
        // Scans a square of (2r+1)² chunk columns, e.g. render distance 12 gives 625 columns.
        for (int chunkZ = centreZ - renderDistance; chunkZ <= centreZ + renderDistance; chunkZ++) {
            for (int chunkX = centreX - renderDistance; chunkX <= centreX + renderDistance; chunkX++) {
                if (level.hasChunk(chunkX, chunkZ)) {
                    LevelChunkSection[] sections = level.getChunk(chunkX, chunkZ).getSections();
                    for (int index = 0; index < sections.length; index++) {
                        LevelChunkSection section = sections[index];
                        // A section is skipped only when it has no fluid or none of its states
                        // hold water.
                        if (section.hasFluid() && section.maybeHas(HOLDS_WATER)) {
                            // Array index 0 is the lowest section, so e.g. with min section Y -4,
                            // index 4 is section Y 0.
                            ClientCompat.markSectionDirty(chunkX, minSectionY + index, chunkZ);
                        }
                    }
                }
            }
        }
    }

    /** Clears the displayed state and the water blend when a client level unloads. */
    @SubscribeEvent
    public static void levelUnloaded(LevelEvent.Unload event) {
        // waterFadeStep is reset with the blend, so the first tick in the next level with nonzero
        // intensity triggers a recolour.
        if (event.getLevel() instanceof ClientLevel) {
            displayed = null;
            waterBlend = 0.0F;
            waterFadeStep = 0;
        }
    }

    /** Sets the given weather type as the target of the current client level's weather state. */
    public static void acceptWeather(HorrorWeatherType type) {
        ClientLevel level = Minecraft.getInstance().level;

        if (level != null) {
            BloodWeatherState state = BloodWeatherState.of(level);
            // Updated at once so isActive reflects the new target before the next tick.
            displayed = state;
            state.setTarget(type);
        }
    }

    public static boolean isActive() {
        // Read into a local once so the null check and isActive use the same state.
        BloodWeatherState state = displayed;
        return state != null && state.isActive();
    }

    /** The type being shown now, or {@code null} when no horror weather is active. */
    public static @Nullable HorrorWeatherType activeType() {
        BloodWeatherState state = displayed;
        return state != null && state.isActive() ? state.type() : null;
    }

    /** Registers the client renderers and particle providers. */
    @EventBusSubscriber(modid = HorrorWeather.MOD_ID, value = Dist.CLIENT)
    public static final class ModEvents {

        private ModEvents() {}

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // One lightning renderer per family.
            for (HorrorWeatherFamily family : HorrorWeatherFamily.values()) {
                // Each renderer keeps its own family.
                event.registerEntityRenderer(HorrorWeather.lightningType(family), context -> new BloodLightningRenderer(context, family));
            }
        }

        @SubscribeEvent
        public static void registerParticles(RegisterParticleProvidersEvent event) {
            // The splash particles use the vanilla water drop provider.
            event.registerSpriteSet(HorrorWeather.BLOOD_RAIN_SPLASH.get(), WaterDropParticle.Provider::new);
            event.registerSpriteSet(HorrorWeather.BROKEN_RAIN_SPLASH.get(), WaterDropParticle.Provider::new);
        }
    }
}
