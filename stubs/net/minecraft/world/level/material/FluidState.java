// Stand-in for Minecraft: the fluid in a block, if any.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(null);
    private final TagKey<FluidState> tag;

    public FluidState(TagKey<FluidState> tag) {
        this.tag = tag;
    }

    public boolean isEmpty() {
        return tag == null;
    }

    public boolean is(TagKey<FluidState> tag) {
        return this.tag == tag;
    }

    /** A source block stands eight ninths high. */
    public float getHeight(Level level, BlockPos pos) {
        return isEmpty() ? 0.0F : 8.0F / 9.0F;
    }
}
