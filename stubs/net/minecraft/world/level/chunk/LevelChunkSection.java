// Stand-in for Minecraft: a 16-block cube of a chunk, known by the states it holds.
package net.minecraft.world.level.chunk;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public final class LevelChunkSection {
    private final Set<BlockState> states;

    public LevelChunkSection(Set<BlockState> states) {
        this.states = states;
    }

    public boolean hasFluid() {
        return states.stream().anyMatch(state -> !state.getFluidState().isEmpty());
    }

    public boolean maybeHas(Predicate<BlockState> predicate) {
        return states.stream().anyMatch(predicate);
    }
}
