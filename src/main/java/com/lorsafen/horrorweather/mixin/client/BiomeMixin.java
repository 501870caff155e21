/*
 * Hooks the return of the biome water colour lookup and, while the client water blend is above
 * zero, replaces the result with an opaque sRGB mix of the biome colour and the horror weather's
 * target water colour.
 */
package com.lorsafen.horrorweather.mixin.client;

import com.lorsafen.horrorweather.client.HorrorWeatherClient;

import net.minecraft.util.ARGB;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Blends the biome's water colour towards the horror weather's water colour.
 */
@Mixin(Biome.class)
public abstract class BiomeMixin {

    @Inject(method = "getWaterColor", at = @At("RETURN"), cancellable = true)
    private void horrorWeather$bloodWater(CallbackInfoReturnable<Integer> callback) {
        float blend = HorrorWeatherClient.waterBlend();

        // A blend of zero leaves the vanilla colour in place, including after a client level
        // unloads.
        if (blend <= 0.0F) {
            return;
        }

        // The blend is fade step over 16, so an intensity of 0.5 gives step 8 and a colour halfway
        // to the target, while 1.0 gives the target itself.
        int blended = ARGB.srgbLerp(blend, callback.getReturnValue(), HorrorWeatherClient.waterTarget());

        // Force full alpha on the blended colour.
        callback.setReturnValue(ARGB.opaque(blended));
    }
}
