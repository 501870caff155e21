package com.lorsafen.horrorweather.mixin.client;

import com.lorsafen.horrorweather.HorrorWeatherType;
import com.lorsafen.horrorweather.client.BloodRain;
import com.lorsafen.horrorweather.client.HorrorWeatherClient;

import net.minecraft.client.renderer.WeatherEffectRenderer;
import net.minecraft.client.renderer.state.level.WeatherRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Builds the horror precipitation instead of vanilla's while it is shown, and draws it with the variant's texture.
 */
@Mixin(WeatherEffectRenderer.class)
public abstract class WeatherEffectRendererMixin {

    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void horrorWeather$extractHorrorPrecipitation(Level level, int ticks, float partialTicks, Vec3 cameraPos,
            WeatherRenderState renderState, CallbackInfo callback) {
        HorrorWeatherType type = HorrorWeatherClient.activeType();
        // Vanilla extraction runs untouched whenever no horror weather is shown.
        if (type == null) {
            return;
        }
        BloodRain.extract(level, ticks, partialTicks, cameraPos, renderState, BloodRain.intensity(level), type);
        callback.cancel();
    }

    @ModifyArg(method = "render", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/WeatherEffectRenderer;renderInstances(Lnet/minecraft/resources/Identifier;Ljava/util/List;)V"),
            index = 0)
    private Identifier horrorWeather$precipitationTexture(Identifier texture) {
        // Rain and snow columns alike take the variant's own strip.
        HorrorWeatherType type = HorrorWeatherClient.activeType();
        return type == null ? texture : type.precipitationTexture();
    }
}
