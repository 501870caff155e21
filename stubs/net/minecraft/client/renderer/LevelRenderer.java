// Stand-in for Minecraft: draws a frame of the client level and keeps what it drew.
package net.minecraft.client.renderer;

import java.util.*;

import com.mojang.blaze3d.vertex.BufferBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.WeatherRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.attribute.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;

public final class LevelRenderer {
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
    private final Set<BlockPos> dirtySections = new HashSet<>();
    public final WeatherEffectRenderer weatherEffectRenderer = new WeatherEffectRenderer();
    /** The last frame: environment attributes as read, the entities drawn, the water colour, the sections rebuilt. */
    public final Map<EnvironmentAttribute<?>, Object> attributes = new LinkedHashMap<>();
    public final List<BufferBuilder> entitiesDrawn = new ArrayList<>();
    public WeatherRenderState weather;
    public final Set<BlockPos> sectionsRebuilt = new HashSet<>();
    public int waterColor;

    public void setSectionDirty(int sectionX, int sectionY, int sectionZ) {
        dirtySections.add(new BlockPos(sectionX, sectionY, sectionZ));
    }

    @SuppressWarnings("unchecked")
    public void renderLevel(Minecraft minecraft, float partialTick) {
        ClientLevel level = minecraft.level;
        Vec3 camera = minecraft.gameRenderer.mainCamera().position();
        EnvironmentAttributes.ALL.forEach(attribute -> attributes.put(attribute, level.environmentAttributes().getValue(attribute, camera)));
        weather = new WeatherRenderState();
        weatherEffectRenderer.extractRenderState(level, (int) level.getGameTime(), partialTick, camera, weather);
        weatherEffectRenderer.render(camera, weather);
        entitiesDrawn.clear();
        // Every entity with a registered renderer is drawn, unlike the game, which also skips
        // entities outside the view frustum or render distance.
        for (Entity entity : level.getAllEntities()) {
            EntityRenderer<Entity, EntityRenderState> renderer = (EntityRenderer<Entity, EntityRenderState>) renderers.get(entity.getType());
            if (renderer != null) {
                EntityRenderState state = renderer.createRenderState();
                renderer.extractRenderState(entity, state, partialTick);
                BufferBuilder buffer = new BufferBuilder();
                renderer.render(state, buffer);
                entitiesDrawn.add(buffer);
            }
        }
        waterColor = level.getWaterColor(minecraft.player.blockPosition());
        sectionsRebuilt.clear();
        sectionsRebuilt.addAll(dirtySections);
        dirtySections.clear();
    }
}
