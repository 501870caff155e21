// Stand-in for Minecraft: the blocks the stand-in world and the mod use.
package net.minecraft.world.level.block;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.material.FluidState;

public final class Blocks {
    public static final Block AIR = new Block("air", false, FluidState.EMPTY, 0);
    public static final Block STONE = new Block("stone", true, FluidState.EMPTY, 0);
    public static final Block DIRT = new Block("dirt", true, FluidState.EMPTY, 0);
    public static final Block GRASS_BLOCK = new Block("grass_block", true, FluidState.EMPTY, 0);
    public static final Block BEDROCK = new Block("bedrock", true, FluidState.EMPTY, 0);
    public static final Block NETHERRACK = new Block("netherrack", true, FluidState.EMPTY, 0);
    public static final Block GLASS = new Block("glass", true, FluidState.EMPTY, 0);
    public static final Block MAGMA_BLOCK = new Block("magma_block", true, FluidState.EMPTY, 3);
    public static final Block SHORT_GRASS = new Block("short_grass", false, FluidState.EMPTY, 0);
    /**
     * Water and lava stand for source blocks only; vanilla's have a level property for flowing
     * ones.
     */
    public static final Block WATER = new Block("water", false, new FluidState(FluidTags.WATER), 0);
    public static final Block LAVA = new Block("lava", false, new FluidState(FluidTags.LAVA), 15);
    public static final Block CAMPFIRE = new CampfireBlock("campfire");

    private Blocks() {
    }
}
