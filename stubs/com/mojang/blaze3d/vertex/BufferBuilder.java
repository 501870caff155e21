// Stand-in for Minecraft's Blaze3D: keeps the vertices drawn, each with its colour.
package com.mojang.blaze3d.vertex;

import java.util.*;

public final class BufferBuilder implements VertexConsumer {
    /** x, y, z, red, green, blue, alpha. */
    public final List<float[]> vertices = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices.add(new float[] { x, y, z, 1.0F, 1.0F, 1.0F, 1.0F });
        return this;
    }

    @Override
    public VertexConsumer setColor(float red, float green, float blue, float alpha) {
        float[] vertex = vertices.get(vertices.size() - 1);
        vertex[3] = red;
        vertex[4] = green;
        vertex[5] = blue;
        vertex[6] = alpha;
        return this;
    }
}
