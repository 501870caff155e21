// Stand-in for Minecraft: a dimension's shape, and the flat terrain the stand-in gives it.
package net.minecraft.world.level.dimension;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public record DimensionType(boolean hasCeiling, int minY, int height) {
    public static final DimensionType OVERWORLD = new DimensionType(false, -64, 384);
    public static final DimensionType NETHER = new DimensionType(true, 0, 128);

    /** The flat layers: grass over dirt over stone, or a netherrack floor and roof between bedrock. */
    public BlockState generate(int y) {
        int maxY = minY + height - 1;
        if (y == minY || hasCeiling && y == maxY) {
            return Blocks.BEDROCK.defaultBlockState();
        }
        if (hasCeiling) {
            return (y <= 31 || y >= 100 ? Blocks.NETHERRACK : Blocks.AIR).defaultBlockState();
        }
        return (y < 60 ? Blocks.STONE : y < 63 ? Blocks.DIRT : y == 63 ? Blocks.GRASS_BLOCK : Blocks.AIR).defaultBlockState();
    }
}
