// Stand-in for Minecraft: a console that boots the client and its integrated server with the mods and reads commands from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import com.lorsafen.horrorweather.BloodWeatherState;
import com.lorsafen.horrorweather.HorrorWeatherSavedData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Each input line is a command as typed in chat without the slash, or one of the console's own:
 * {@code wait <ticks>} lets time pass and shows what changed, {@code bed} tries to sleep.
 */
public final class Main {
    private final IntegratedServer server;

    private Main(IntegratedServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        Path world = Path.of(args.length > 1 && args[0].equals("--world") ? args[1] : "world");
        Main console = new Main(new IntegratedServer(world, true));
        System.out.println("World " + world.toAbsolutePath() + " loaded; an op player stands at " + console.server.player().blockPosition());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (!line.isEmpty()) {
                System.out.println("> " + line);
                console.run(line);
            }
        }
        console.server.stop();
        System.out.println("Server stopped, world saved");
    }

    private void run(String line) {
        String[] words = line.split(" ");
        if (words[0].equals("wait") && words.length == 2) {
            pass(Integer.parseInt(words[1]));
        } else if (line.equals("bed")) {
            ServerPlayer player = server.player();
            System.out.println(player.startSleepInBed(player.blockPosition()) == null ? "The player sleeps" : "The bed is refused");
            server.tick();
        } else {
            server.getCommands().performCommand(server.player().createCommandSourceStack(), line);
        }
        showMessages();
    }

    private void pass(int ticks) {
        ServerLevel level = (ServerLevel) server.player().level();
        Map<BlockPos, BlockState> before = new HashMap<>(level.blockChanges());
        Set<String> bolts = new LinkedHashSet<>();
        for (int tick = 0; tick < ticks; tick++) {
            server.tick();
            server.client.levelExtractor.entitiesDrawn.forEach(bolt -> bolts.add(String.format("(%.1f, %.1f, %.1f)", bolt.vertices.get(0)[3], bolt.vertices.get(0)[4], bolt.vertices.get(0)[5])));
        }
        ServerPlayer player = server.player();
        level = (ServerLevel) player.level();
        HorrorWeatherSavedData weather = HorrorWeatherSavedData.get(level);
        System.out.println("Tick " + server.getTickCount() + ": " + level.dimension().location() + " horror weather "
                + weather.type().getSerializedName() + " " + HorrorWeatherSavedData.CODEC.encode(weather) + ", vanilla weather " + server.vanillaWeather());
        System.out.println("Player: health " + player.getHealth() + ", effects " + player.getActiveEffectsMap().values() + ", at " + player.blockPosition());
        Minecraft client = server.client;
        BloodWeatherState state = BloodWeatherState.of(client.level);
        System.out.printf("Client: target %s, visual %s, intensity %.2f%n", state.target().getSerializedName(), state.type().getSerializedName(), state.intensity());
        System.out.println("Frame: " + client.levelExtractor.attributes.entrySet().stream().map(entry -> entry.getKey().name() + " "
                + (entry.getValue() instanceof Integer color ? String.format("#%08X", color) : String.format("%.2f", (Float) entry.getValue()))).collect(Collectors.joining(", ")));
        client.levelExtractor.weatherEffectRenderer.draws.forEach(draw -> System.out.println("  " + draw.columns() + " weather columns drawn with "
                + draw.texture() + (draw.found() ? "" : " (missing texture)")));
        Map<String, Integer> particles = new TreeMap<>();
        for (Particle particle : client.particleEngine.particles) {
            particles.merge(String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(particle.type)), 1, Integer::sum);
        }
        System.out.println("  particles this tick " + particles + ", sounds " + client.level.sounds.stream().map(sound -> sound.location().toString()).toList());
        System.out.printf("  water #%08X, %d water sections rebuilt%n", client.levelExtractor.waterColor, client.levelExtractor.sectionsRebuilt.size());
        if (!bolts.isEmpty()) {
            System.out.println("Bolts drawn in " + bolts);
        }
        Map<String, Set<BlockPos>> changed = new TreeMap<>();
        level.blockChanges().forEach((pos, block) -> {
            if (before.get(pos) != block) {
                changed.computeIfAbsent(block.toString(), ignored -> new LinkedHashSet<>()).add(pos);
            }
        });
        changed.forEach((block, positions) -> System.out.println("Blocks turned to " + block + ": " + positions.size() + ", e.g. at "
                + positions.stream().limit(3).map(BlockPos::toString).collect(Collectors.joining("; "))));
        int monsters = level.getEntitiesOfClass(Monster.class, player.getBoundingBox().inflate(64.0)).size();
        if (monsters > 0) {
            System.out.println("Monsters within 64 blocks: " + monsters);
        }
    }

    private void showMessages() {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            player.chat.forEach(message -> System.out.println("[chat] " + message.getString()));
            player.chat.clear();
            if (!player.overlay.isEmpty()) {
                Component last = player.overlay.get(player.overlay.size() - 1);
                System.out.println("[overlay, shown " + player.overlay.size() + " times] " + last.getString() + " in colours "
                        + last.getSiblings().stream().map(part -> String.format("#%06X", part.getStyle().color().value())).distinct().toList());
                player.overlay.clear();
            }
        }
    }
}
