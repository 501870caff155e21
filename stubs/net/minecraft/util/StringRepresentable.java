// Stand-in for Minecraft: values known by a serialized name, with a codec by that name.
package net.minecraft.util;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        return Codec.of(StringRepresentable::getSerializedName, name -> {
            for (E value : values.get()) {
                if (value.getSerializedName().equals(name)) {
                    return value;
                }
            }
            throw new IllegalArgumentException("Unknown element name: " + name);
        });
    }
}
