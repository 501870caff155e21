package com.lorsafen.horrorweather;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Boots the stand-in client and its integrated server with the mod, one op player in the overworld.
 */
abstract class HostTest
{
    @TempDir
    Path world;
    IntegratedServer server;

    @BeforeEach
    void boot()
    {
        server = new IntegratedServer(world, true);
    }

    ServerPlayer player()
    {
        return server.player();
    }

    void run(String command)
    {
        server.getCommands().performCommand(player().createCommandSourceStack(), command);
    }

    void tick(int ticks)
    {
        for (int tick = 0; tick < ticks; tick++)
        {
            server.tick();
        }
    }

    String lastChat()
    {
        List<Component> chat = player().chat;
        return chat.get(chat.size() - 1).getString();
    }

    /** The level's saved horror weather, as its codec writes it. */
    static Map<?, ?> saved(ServerLevel level)
    {
        return (Map<?, ?>) HorrorWeatherSavedData.CODEC.encode(HorrorWeatherSavedData.get(level));
    }
}
