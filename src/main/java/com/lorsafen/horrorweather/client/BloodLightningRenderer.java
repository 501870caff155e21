package com.lorsafen.horrorweather.client;

import com.lorsafen.horrorweather.HorrorLightning;
import com.lorsafen.horrorweather.HorrorWeatherFamily;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.LightningBoltRenderState;
import net.minecraft.util.RandomSource;

/**
 * Draws a horror thunderbolt as a jagged column of quads in its family's bolt colour.
 */
public class BloodLightningRenderer extends EntityRenderer<HorrorLightning, LightningBoltRenderState> {
    /** The column rises from the strike in this many segments of this height. */
    private static final int SEGMENTS = 8;
    private static final float SEGMENT_HEIGHT = 16.0F;
    /** How far each segment may step sideways, and half the width of a segment. */
    private static final float JAG = 2.0F;
    private static final float HALF_WIDTH = 0.15F;
    /** Translucent, so the bolt glows rather than hides what is behind it. */
    private static final float ALPHA = 0.3F;

    private final HorrorWeatherFamily family;

    public BloodLightningRenderer(final EntityRendererProvider.Context context, final HorrorWeatherFamily family) {
        super(context);
        this.family = family;
    }

    @Override
    public LightningBoltRenderState createRenderState() {
        return new LightningBoltRenderState();
    }

    @Override
    public void extractRenderState(final HorrorLightning bolt, final LightningBoltRenderState state, final float partialTick) {
        super.extractRenderState(bolt, state, partialTick);
        state.seed = bolt.seed;
    }

    @Override
    public void render(final LightningBoltRenderState state, final VertexConsumer consumer) {
        // Seeded by the bolt, so its shape stays the same on every frame of its short life.
        final RandomSource random = RandomSource.createThreadLocalInstance(state.seed);
        float x = 0.0F;
        float z = 0.0F;
        for (int segment = 0; segment < SEGMENTS; segment++) {
            final float bottom = segment * SEGMENT_HEIGHT;
            final float nextX = x + (random.nextFloat() * 2.0F - 1.0F) * JAG;
            final float nextZ = z + (random.nextFloat() * 2.0F - 1.0F) * JAG;
            vertex(consumer, x - HALF_WIDTH, bottom, z);
            vertex(consumer, x + HALF_WIDTH, bottom, z);
            vertex(consumer, nextX + HALF_WIDTH, bottom + SEGMENT_HEIGHT, nextZ);
            vertex(consumer, nextX - HALF_WIDTH, bottom + SEGMENT_HEIGHT, nextZ);
            x = nextX;
            z = nextZ;
        }
    }

    private void vertex(final VertexConsumer consumer, final float x, final float y, final float z) {
        consumer.addVertex(x, y, z).setColor(family.boltRed(), family.boltGreen(), family.boltBlue(), ALPHA);
    }
}
