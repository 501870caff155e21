// Stand-in for Minecraft: block and sky light packed into one int.
package net.minecraft.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public final class LightCoordsUtil {
    private LightCoordsUtil() {
    }

    public static int pack(int block, int sky) {
        return block << 4 | sky << 20;
    }

    public static int block(int coords) {
        return coords >> 4 & 0xF;
    }

    public static int sky(int coords) {
        return coords >> 20 & 0xF;
    }

    /** Sky light is full at and above the surface under open sky; block light is what the block emits. */
    public static int getLightCoords(Level level, BlockPos pos) {
        boolean open = !level.dimensionType().hasCeiling()
                && pos.getY() >= level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
        return pack(level.getBlockState(pos).getBlock().lightEmission(), open ? 15 : 0);
    }
}
