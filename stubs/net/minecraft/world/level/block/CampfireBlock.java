// Stand-in for Minecraft: a campfire, lit as placed.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class CampfireBlock extends Block {
    public CampfireBlock(String name) {
        super(name, true, FluidState.EMPTY, 15);
    }

    public static boolean isLitCampfire(BlockState state) {
        // Always lit here; vanilla also checks the LIT property.
        return state.getBlock() instanceof CampfireBlock;
    }
}
