// Stand-in for Minecraft: a pack known to the pack repository.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;

public record Pack(String id, Component title, PackSource source, boolean required, Position position) {
    public enum Position {
        TOP, BOTTOM
    }
}
