// Stand-in for Minecraft: a block's collision shape, either a full cube or nothing.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(false);
    public static final VoxelShape BLOCK = new VoxelShape(true);
    private final boolean full;

    private VoxelShape(boolean full) {
        this.full = full;
    }

    public boolean isEmpty() {
        return !full;
    }

    /** The top of the shape on {@code axis} at the point; an empty shape has none. */
    public double max(Direction.Axis axis, double x, double z) {
        return full ? 1.0 : Double.NEGATIVE_INFINITY;
    }
}
