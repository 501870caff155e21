// Stand-in for Minecraft: a level's environment attributes, each its default run through the level's layers.
package net.minecraft.world.attribute;

import java.util.*;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class EnvironmentAttributeSystem {
    private final Map<EnvironmentAttribute<?>, List<TimeBasedLayer<?>>> layers;
    private final Level level;

    private EnvironmentAttributeSystem(Map<EnvironmentAttribute<?>, List<TimeBasedLayer<?>>> layers, Level level) {
        this.layers = layers;
        this.level = level;
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    public <V> V getValue(EnvironmentAttribute<V> attribute, Vec3 position) {
        V value = attribute.defaultValue();
        for (TimeBasedLayer<?> layer : layers.getOrDefault(attribute, List.of())) {
            value = ((TimeBasedLayer<V>) layer).applyTimeBased(value, (int) level.getGameTime());
        }
        return value;
    }

    /** A layer changing a value by the time it is read. */
    public interface TimeBasedLayer<V> {
        V applyTimeBased(V value, int tick);
    }

    public static final class Builder {
        private final Map<EnvironmentAttribute<?>, List<TimeBasedLayer<?>>> layers = new HashMap<>();
        private Level level;

        /** The level's own layers: a ceiling's dark red fog, and vanilla rain dimming the sky light. */
        public Builder addDefaultLayers(Level level) {
            this.level = level;
            if (level.dimensionType().hasCeiling()) {
                addTimeBasedLayer(EnvironmentAttributes.FOG_COLOR, (value, tick) -> 0xFF330808);
            }
            return addTimeBasedLayer(EnvironmentAttributes.SKY_LIGHT_LEVEL, (value, tick) -> level.raining ? Math.min(value, 12.0F) : value);
        }

        public <V> Builder addTimeBasedLayer(EnvironmentAttribute<V> attribute, TimeBasedLayer<V> layer) {
            layers.computeIfAbsent(attribute, ignored -> new ArrayList<>()).add(layer);
            return this;
        }

        public EnvironmentAttributeSystem build() {
            return new EnvironmentAttributeSystem(layers, level);
        }
    }
}
