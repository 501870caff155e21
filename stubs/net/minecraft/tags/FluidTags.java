// Stand-in for Minecraft: the fluid tags.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.FluidState;

public final class FluidTags {
    /**
     * Typed by FluidState here, whereas Minecraft's fluid tags are TagKey of Fluid, bound to the
     * fluid registry.
     */
    public static final TagKey<FluidState> WATER = new TagKey<>(Identifier.withDefaultNamespace("water"));
    public static final TagKey<FluidState> LAVA = new TagKey<>(Identifier.withDefaultNamespace("lava"));

    private FluidTags() {
    }
}
