// Stand-in for Minecraft: a console that boots the client and its integrated server with the mods and reads commands from standard input.
package net.minecraft.client.main;

import com.lorsafen.horrorweather.*;
import java.io.*;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Each line is a command as typed in chat without the slash, or {@code wait <ticks>} to let time pass and show what
 * changed, or {@code bed} to try to sleep. The server stops, saving the world, at the end of the input.
 */
public final class Main {
    public static void main(String[] args) throws IOException {
        Path world = Path.of(args.length > 1 && args[0].equals("--world") ? args[1] : "world");
        IntegratedServer server = new IntegratedServer(world, true);
        System.out.println("World " + world.toAbsolutePath() + " loaded; an op player stands at " + server.player().blockPosition());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line.strip());
            String[] words = line.strip().split(" ");
            if (words[0].equals("wait")) {
                pass(server, Integer.parseInt(words[1]));
            } else if (words[0].equals("bed")) {
                System.out.println(server.player().startSleepInBed(server.player().blockPosition()) == null ? "The player sleeps" : "The bed is refused");
            } else {
                server.getCommands().performCommand(server.player().createCommandSourceStack(), line.strip());
            }
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                player.chat.forEach(message -> System.out.println("[chat] " + message.getString()));
                player.chat.clear();
            }
        }
        server.stop();
        System.out.println("Server stopped, world saved");
    }

    private static void pass(IntegratedServer server, int ticks) {
        ServerLevel level = (ServerLevel) server.player().level();
        // The block changes are copied before the wait, so afterwards only positions whose state
        // is a different object, or that were absent before, are listed.
        Map<BlockPos, BlockState> before = new HashMap<>(level.blockChanges());
        Set<String> bolts = new LinkedHashSet<>();
        Set<BlockPos> sections = new HashSet<>();
        Minecraft client = server.client;
        for (int tick = 0; tick < ticks; tick++) {
            server.tick();
            // Each bolt's colour is read from its first vertex and kept as text in a set, so a
            // colour seen over many ticks is printed once.
            client.levelExtractor.entitiesDrawn.forEach(bolt -> bolts.add(String.format("(%.1f, %.1f, %.1f)", bolt.vertices.get(0)[3], bolt.vertices.get(0)[4], bolt.vertices.get(0)[5])));
            sections.addAll(client.levelExtractor.sectionsRebuilt);
        }
        ServerPlayer player = server.player();
        HorrorWeatherSavedData weather = HorrorWeatherSavedData.get(level);
        System.out.println("Tick " + server.getTickCount() + ": " + level.dimension().location() + " horror weather " + weather.type().getSerializedName()
                + " " + HorrorWeatherSavedData.CODEC.encode(weather) + ", vanilla weather " + server.vanillaWeather());
        System.out.println("Player: health " + player.getHealth() + ", effects " + player.getActiveEffectsMap().values() + ", at " + player.blockPosition());
        if (!player.overlay.isEmpty()) {
            Component last = player.overlay.get(player.overlay.size() - 1);
            System.out.println("[overlay, " + player.overlay.size() + " times] " + last.getString() + " in colours "
                    + last.getSiblings().stream().map(part -> String.format("#%06X", part.getStyle().color().value())).distinct().toList());
            player.overlay.clear();
        }
        BloodWeatherState state = BloodWeatherState.of(client.level);
        System.out.printf("Client: target %s, visual %s, intensity %.2f%nFrame:", state.target().getSerializedName(), state.type().getSerializedName(), state.intensity());
        client.levelExtractor.attributes.forEach((attribute, value) -> System.out.print(" " + attribute.name() + " "
                + (value instanceof Integer color ? String.format("#%08X", color) : String.format("%.2f", value))));
        System.out.println();
        System.out.println("  " + client.levelExtractor.weather.rainColumns.size() + " rain and " + client.levelExtractor.weather.snowColumns.size() + " snow columns, drawn with "
                + client.levelExtractor.weatherEffectRenderer.draws.stream().map(draw -> draw.texture() + (draw.found() ? "" : " (missing texture)")).toList());
        Map<String, Integer> particles = new TreeMap<>();
        // Particles are counted by their registry key, sorted by the TreeMap; the engine clears
        // its list every tick, so this is the last tick only.
        client.particleEngine.particles.forEach(particle -> particles.merge(String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(particle.type)), 1, Integer::sum));
        System.out.println("  particles in the last tick " + particles + ", sounds " + client.level.sounds.stream().map(sound -> sound.location().toString()).toList());
        System.out.printf("  water #%08X, %d water sections rebuilt during the wait%n", client.levelExtractor.waterColor, sections.size());
        if (!bolts.isEmpty()) {
            System.out.println("Bolts drawn in " + bolts);
        }
        Map<String, List<BlockPos>> changed = new TreeMap<>();
        level.blockChanges().forEach((pos, block) -> {
            if (before.get(pos) != block) {
                changed.computeIfAbsent(block.toString(), ignored -> new ArrayList<>()).add(pos);
            }
        });
        // At most the first three positions of each block state are printed.
        changed.forEach((block, positions) -> System.out.println("Blocks turned to " + block + ": " + positions.size() + ", e.g. at " + positions.subList(0, Math.min(3, positions.size()))));
        System.out.println("Monsters within 64 blocks: " + level.getEntitiesOfClass(Monster.class, player.getBoundingBox().inflate(64.0)).size());
    }
}
