// Stand-in for Minecraft: the client's copy of the level the player is in.
package net.minecraft.client.multiplayer;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class ClientLevel extends Level {
    private final Map<Integer, Entity> byId = new HashMap<>();
    private final Map<BlockPos, Integer> waterTints = new HashMap<>();
    /** The sounds played this tick. */
    public final List<SoundEvent> sounds = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension, DimensionType type, Map<BlockPos, BlockState> blocks) {
        super(dimension, type, blocks);
    }

    public void tick() {
        gameTime++;
        sounds.clear();
        for (Entity entity : getAllEntities()) {
            entity.tick();
            if (entity.isRemoved()) {
                removeEntity(entity.getId());
            }
        }
    }

    /** The client's copy of an entity the server added. */
    public void addEntity(EntityType<?> type, int id, Vec3 position) {
        Entity entity = type.create(this, EntitySpawnReason.LOAD);
        entity.setId(id);
        entity.snapTo(position);
        entities.add(entity);
        byId.put(id, entity);
    }

    public void removeEntity(int id) {
        entities.remove(byId.remove(id));
    }

    /** Vanilla rain: drops on the surface around the camera while it rains. */
    public void tickWeatherEffects() {
        if (!raining) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        BlockPos camera = BlockPos.containing(minecraft.gameRenderer.mainCamera().position());
        int radius = minecraft.options.weatherRadius().get();
        // Spawns ten drops on every rainy tick, whatever the rain strength or particle option,
        // where the game scales the count by both.
        for (int drop = 0; drop < 10; drop++) {
            BlockPos surface = getHeightmapPos(Heightmap.Types.MOTION_BLOCKING,
                    camera.offset(getRandom().nextInt(2 * radius + 1) - radius, 0, getRandom().nextInt(2 * radius + 1) - radius));
            addParticle(ParticleTypes.RAIN, surface.getX() + getRandom().nextDouble(), surface.getY(), surface.getZ() + getRandom().nextDouble(), 0.0, 0.0, 0.0);
        }
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Minecraft.getInstance().particleEngine.createParticle(options, this, x, y, z, xd, yd, zd);
    }

    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // Only records the sound; position, source, volume, pitch and delay are ignored, unlike
        // the game, which plays it at the position.
        sounds.add(sound);
    }

    /** The biome's water colour, cached per block until the caches are cleared. */
    public int getWaterColor(BlockPos pos) {
        // Gives one biome's colour per block with no blending, where the game blends water tints
        // over nearby biomes.
        return waterTints.computeIfAbsent(pos.immutable(), at -> getBiome(at).getWaterColor());
    }

    public void clearTintCaches() {
        waterTints.clear();
    }
}
