/*
 * Runs at the start of each client weather-effects tick. While horror weather is active with
 * positive intensity, it may spawn the family's splash particles through BloodRain and then
 * cancels the vanilla rain and snow tick. In every other case vanilla runs untouched.
 */
package com.lorsafen.horrorweather.mixin.client;

import com.lorsafen.horrorweather.BloodWeatherState;
import com.lorsafen.horrorweather.HorrorWeather;
import com.lorsafen.horrorweather.HorrorWeatherType;
import com.lorsafen.horrorweather.client.BloodRain;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the vanilla weather particles with the horror weather's own while it is active.
 */
@Mixin(ClientLevel.class)
public abstract class ClientLevelMixin {

    @Inject(method = "tickWeatherEffects", at = @At("HEAD"), cancellable = true)
    private void horrorWeather$tickHorrorParticles(CallbackInfo callback) {
        ClientLevel level = (ClientLevel) (Object) this;
        float intensity = BloodRain.intensity(level);
        HorrorWeatherType type = BloodWeatherState.of(level).type();

        // If intensity is zero or the type is inactive, this returns before cancelling, so the
        // vanilla weather effects run as usual.
        if (intensity <= 0.0F || !type.isActive()) {
            return;
        }

        // Snow and types without a splash particle spawn nothing, but still suppress vanilla.
        ParticleOptions splash = type.family() == null ? null : HorrorWeather.splashFor(type.family());

        // The splash count and area follow the player's particle setting and weather radius
        // options, scaled by the current intensity.
        if (!type.isSnow() && splash != null) {
            Minecraft minecraft = Minecraft.getInstance();
            BloodRain.tickParticles(level, minecraft.gameRenderer.mainCamera(), level.getGameTime(),
                    minecraft.options.particles().get(),
                    minecraft.options.weatherRadius().get(), intensity, splash);
        }

        // Cancelling here, even when no particles were spawned, keeps vanilla rain and snow from
        // showing alongside the horror weather.
        callback.cancel();
    }
}
