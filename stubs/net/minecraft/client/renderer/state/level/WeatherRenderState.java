// Stand-in for Minecraft: the rain and snow columns extracted for one frame.
package net.minecraft.client.renderer.state.level;

import java.util.*;

import net.minecraft.client.renderer.WeatherEffectRenderer;

public class WeatherRenderState {
    public final List<WeatherEffectRenderer.ColumnInstance> rainColumns = new ArrayList<>();
    public final List<WeatherEffectRenderer.ColumnInstance> snowColumns = new ArrayList<>();
    public float intensity;
    public int radius;
}
