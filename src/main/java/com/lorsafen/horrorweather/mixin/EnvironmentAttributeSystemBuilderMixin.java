package com.lorsafen.horrorweather.mixin;

import com.lorsafen.horrorweather.BloodWeatherAttributes;

import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the horror weather's tint layers wherever a level gets its default attribute layers, on server and client
 * levels alike.
 */
@Mixin(EnvironmentAttributeSystem.Builder.class)
public abstract class EnvironmentAttributeSystemBuilderMixin {

    @Inject(method = "addDefaultLayers", at = @At("RETURN"))
    private void horrorWeather$addBloodWeatherLayers(Level level,
            CallbackInfoReturnable<EnvironmentAttributeSystem.Builder> callback) {
        // Added after the defaults, so the tint blends from the level's own colours.
        BloodWeatherAttributes.addLayers((EnvironmentAttributeSystem.Builder) (Object) this, level);
    }
}
