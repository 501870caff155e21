// Stand-in for Minecraft: which blocks a heightmap stops at.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        /**
         * The only type here; vanilla also has WORLD_SURFACE and OCEAN_FLOOR.
         */
        MOTION_BLOCKING(state -> state.getBlock().hasCollision() || !state.getFluidState().isEmpty());

        private final Predicate<BlockState> opaque;

        Types(Predicate<BlockState> opaque) {
            this.opaque = opaque;
        }

        public boolean isOpaque(BlockState state) {
            return opaque.test(state);
        }
    }
}
