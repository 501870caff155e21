// Stand-in for Minecraft: the server, its levels, players, rules and tick loop.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class MinecraftServer {
    private static final int AUTOSAVE_TICKS = 6000;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final GameRules gameRules = new GameRules();
    private final Commands commands;
    private Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;
    private int clearWeatherTime;
    private int rainTime;
    private boolean thundering;

    /** Loads the mods, then makes the overworld (with a pond by the spawn) and the nether in the world folder. */
    public MinecraftServer(Path worldFolder) {
        ModLoader.load();
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, DimensionType.OVERWORLD, worldFolder.resolve("data")));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, DimensionType.NETHER, worldFolder.resolve("DIM-1/data")));
        for (int x = 4; x <= 8; x++) {
            for (int z = 4; z <= 8; z++) {
                overworld().setBlock(new BlockPos(x, 63, z), Blocks.WATER.defaultBlockState(), 3);
            }
        }
        commands = new Commands();
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public int getTickCount() {
        return tickCount;
    }

    /** Vanilla weather, shared by all levels and sent to every client. */
    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.rainTime = rainTime;
        this.thundering = thundering;
        levels.values().forEach(level -> level.raining = raining);
        playerList.getPlayers().forEach(player -> player.connection.sendRaining(raining));
    }

    public String vanillaWeather() {
        return overworld().raining ? (thundering ? "thunder" : "rain") + " (" + rainTime + " ticks)" : "clear (" + clearWeatherTime + " ticks)";
    }

    /** One tick: every level, then the tick event for it; dead players respawn afterwards. */
    public void tick() {
        tickCount++;
        // Unlike vanilla, where a countdown that reaches zero starts or stops rain, this stub only
        // stops the count at zero, so the weather never changes by itself.
        if (gameRules.get(GameRules.ADVANCE_WEATHER)) {
            clearWeatherTime = Math.max(0, clearWeatherTime - 1);
            rainTime = Math.max(0, rainTime - 1);
        }
        for (ServerLevel level : levels.values()) {
            level.tick();
            // Only the Post event is posted here, whereas NeoForge also posts LevelTickEvent.Pre
            // before each level ticks.
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        }
        // Vanilla waits for the client to ask before it respawns a dead player, but here every
        // dead player is respawned at the end of the tick.
        for (ServerPlayer player : playerList.getPlayers().toArray(ServerPlayer[]::new)) {
            if (!player.isAlive()) {
                playerList.respawn(player);
            }
        }
        if (tickCount % AUTOSAVE_TICKS == 0) {
            saveAll();
        }
    }

    public void saveAll() {
        levels.values().forEach(level -> level.getDataStorage().saveAndFlush());
    }

    /** Saves, then unloads every level. */
    public void stop() {
        saveAll();
        levels.values().forEach(level -> NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level)));
    }
}
