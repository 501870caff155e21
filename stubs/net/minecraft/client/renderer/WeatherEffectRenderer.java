// Stand-in for Minecraft: extracts vanilla rain columns around the camera and draws the columns with their texture.
package net.minecraft.client.renderer;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.level.WeatherRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class WeatherEffectRenderer {
    private static final Identifier RAIN_LOCATION = Identifier.withDefaultNamespace("textures/environment/rain.png");
    private static final Identifier SNOW_LOCATION = Identifier.withDefaultNamespace("textures/environment/snow.png");
    /** What the last frame drew. */
    public final List<Draw> draws = new ArrayList<>();

    /** Vanilla rain: one column per block around the camera, from the surface up, while it rains. */
    public void extractRenderState(Level level, int ticks, float partialTick, Vec3 cameraPos, WeatherRenderState state) {
        if (!level.raining) {
            return;
        }
        int radius = Minecraft.getInstance().options.weatherRadius().get();
        state.radius = radius;
        state.intensity = 1.0F;
        int cx = Mth.floor(cameraPos.x);
        int cy = Mth.floor(cameraPos.y);
        int cz = Mth.floor(cameraPos.z);
        for (int z = cz - radius; z <= cz + radius; z++) {
            for (int x = cx - radius; x <= cx + radius; x++) {
                int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
                int floor = Math.max(cy - radius, surface);
                int top = Math.max(cy + radius, surface);
                if (top > floor) {
                    int light = LightCoordsUtil.getLightCoords(level, new BlockPos(x, floor, z));
                    state.rainColumns.add(new ColumnInstance(x, z, floor, top, 0.0F, 0.0F, light));
                }
            }
        }
    }

    public void render(Vec3 cameraPos, WeatherRenderState state) {
        draws.clear();
        if (!state.rainColumns.isEmpty()) {
            renderInstances(RAIN_LOCATION, state.rainColumns);
        }
        if (!state.snowColumns.isEmpty()) {
            renderInstances(SNOW_LOCATION, state.snowColumns);
        }
    }

    /** Binds the texture, which must be a resource on the class path, and draws the columns. */
    private void renderInstances(Identifier texture, List<ColumnInstance> columns) {
        boolean found = WeatherEffectRenderer.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) != null;
        draws.add(new Draw(texture, columns.size(), found));
    }

    public record ColumnInstance(int x, int z, int bottomY, int topY, float uOffset, float vOffset, int lightCoords) {
    }

    /** One batch of columns drawn with one texture; {@code found} is false for a missing texture. */
    public record Draw(Identifier texture, int columns, boolean found) {
    }
}
