// Stand-in for Minecraft: the packet buffer, writing and reading VarInts.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

/**
 * Reads see only the constructor's bytes and not earlier writes, unlike the game's buffer, which
 * reads back what was written.
 */
public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int readIndex;

    public RegistryFriendlyByteBuf() {
    }

    public RegistryFriendlyByteBuf(byte[] bytes) {
        this.in = bytes;
    }

    /** Seven bits a byte, the high bit set while more follow. */
    public RegistryFriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            out.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        out.write(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            byte read = in[readIndex++];
            value |= (read & 0x7F) << shift;
            if ((read & 0x80) == 0) {
                return value;
            }
        }
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
