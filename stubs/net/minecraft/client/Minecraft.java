// Stand-in for Minecraft: the one client, in the same process as its integrated server.
package net.minecraft.client;

import java.util.*;
import java.util.concurrent.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.resources.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final LevelRenderer levelExtractor = new LevelRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    /** The client's end of its player's connection. */
    public final Connection connection = new Connection();
    public ClientLevel level;
    public LocalPlayer player;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Joining, respawning or changing dimension: a new client level, the old one unloaded. */
    public void setLevel(ResourceKey<Level> dimension, DimensionType type, Map<BlockPos, BlockState> blocks, Vec3 position) {
        if (level != null) {
            NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        }
        level = new ClientLevel(dimension, type, blocks);
        player = new LocalPlayer(level);
        player.snapTo(position);
    }

    public void handlePayload(Identifier id, byte[] bytes) {
        PayloadRegistrar.receive(id, bytes, task -> {
            CompletableFuture<Void> done = new CompletableFuture<>();
            tasks.add(() -> {
                task.run();
                done.complete(null);
            });
            return done;
        });
    }

    /** One client tick: packets, queued work, the level and its weather effects, then a frame. */
    public void tick() {
        connection.handleAll(this);
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        if (level == null) {
            return;
        }
        // Particles last a single tick here, so each tick shows only that tick's spawns; in the
        // game each particle lives out its own lifetime.
        particleEngine.particles.clear();
        level.tick();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        gameRenderer.mainCamera().setPosition(new Vec3(player.getX(), player.getY() + 1.62, player.getZ()));
        level.tickWeatherEffects();
        // A frame is drawn at partial tick 1 inside each tick, while the game renders frames apart
        // from its ticks, at partial ticks between 0 and 1.
        levelExtractor.renderLevel(this, 1.0F);
    }
}
