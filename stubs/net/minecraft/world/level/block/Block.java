// Stand-in for Minecraft: a kind of block, with one state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Block {
    public static final int UPDATE_ALL = 3;
    private final String name;
    private final boolean solid;
    private final FluidState fluid;
    private final int lightEmission;
    /**
     * A single state per block; vanilla builds a state for each combination of properties.
     */
    private final BlockState defaultState = new BlockState(this);

    public Block(String name, boolean solid, FluidState fluid, int lightEmission) {
        this.name = name;
        this.solid = solid;
        this.fluid = fluid;
        this.lightEmission = lightEmission;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean hasCollision() {
        return solid;
    }

    public FluidState fluid() {
        return fluid;
    }

    public int lightEmission() {
        return lightEmission;
    }

    @Override
    public String toString() {
        return name;
    }
}
