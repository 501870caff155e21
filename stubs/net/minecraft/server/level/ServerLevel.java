// Stand-in for Minecraft: a level on the server, with its players, entities and saved data.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.valueproviders.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    public static final IntProvider RAIN_DELAY = UniformInt.of(12_000, 180_000);
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final DimensionDataStorage dataStorage;
    private final DamageSources damageSources = new DamageSources();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, Path dataFolder) {
        super(dimension, type, new HashMap<>());
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public GameRules getGameRules() {
        return server.getGameRules();
    }

    public Difficulty getDifficulty() {
        return server.getDifficulty();
    }

    /**
     * Minecraft derives local difficulty from the time and how long the area has been inhabited,
     * while this stub only wraps the server's global difficulty.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(getDifficulty());
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    /** Adds the entity and tells every client in this level about it. */
    public boolean addFreshEntity(Entity entity) {
        // No EntityJoinLevelEvent is posted, so the result is always true, whereas NeoForge lets
        // that event cancel the add and then returns false.
        entities.add(entity);
        if (entity instanceof ServerPlayer player) {
            players.add(player);
            return true;
        }
        players.forEach(player -> player.connection.sendAddEntity(entity));
        return true;
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        entities.remove(player);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(box)).toList();
    }

    /** Whether the entity's box overlaps no block with collision. */
    public boolean noCollision(Entity entity) {
        // Only blocks are checked here, while vanilla also counts colliding entities and the world
        // border.
        AABB box = entity.getBoundingBox();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = (int) Math.floor(box.minX()); x < Math.ceil(box.maxX()); x++) {
            for (int y = (int) Math.floor(box.minY()); y < Math.ceil(box.maxY()); y++) {
                for (int z = (int) Math.floor(box.minZ()); z < Math.ceil(box.maxZ()); z++) {
                    if (!getBlockState(cursor.set(x, y, z)).getCollisionShape(this, cursor).isEmpty()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void tick() {
        gameTime++;
        for (Entity entity : getAllEntities()) {
            entity.tick();
            if (entity.isRemoved()) {
                entities.remove(entity);
                players.forEach(player -> player.connection.sendRemoveEntity(entity));
            }
        }
    }
}
