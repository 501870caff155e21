package com.lorsafen.horrorweather.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.level.Level;

/**
 * Client-side helpers for light lookups and section updates.
 */
public final class ClientCompat {
    private ClientCompat() {}

    /** Packed block and sky light at {@code pos}. */
    public static int lightCoords(final Level level, final BlockPos pos) {
        // Unpack the result with LightCoordsUtil.block and LightCoordsUtil.sky.
        return LightCoordsUtil.getLightCoords(level, pos);
    }

    /**
     * Marks a chunk section for re-rendering.
     */
    public static void markSectionDirty(final int sectionX, final int sectionY, final int sectionZ) {
        final Minecraft minecraft = Minecraft.getInstance();
        // Client-only. Arguments are section coordinates, that is, block coordinates shifted right
        // by 4.
        minecraft.levelExtractor.setSectionDirty(sectionX, sectionY, sectionZ);
    }
}
