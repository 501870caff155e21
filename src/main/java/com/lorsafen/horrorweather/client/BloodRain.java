package com.lorsafen.horrorweather.client;

import com.lorsafen.horrorweather.BloodWeatherState;
import com.lorsafen.horrorweather.HorrorWeatherType;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.WeatherEffectRenderer;
import net.minecraft.client.renderer.state.level.WeatherRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Custom precipitation for Horror Weather: builds the rain and snow columns for
 * the weather renderer and spawns the splash particles and rain sounds.
 */
public final class BloodRain {
    /** How far above and below the camera a column is scanned under a ceiling. */
    private static final int ROOFED_COLUMN_REACH = 12;

    /** Returned by {@link #roofedColumnFloor} when a solid block is above the camera. */
    private static final int SHELTERED = Integer.MIN_VALUE;

    /**
     * Ticks since the last rain sound. The field is static, so it is shared across every call and
     * level.
     */
    private static int rainSoundTime;

    private BloodRain() {
    }

    // ===== Render extraction =====

    /**
     * Fills this frame's render state with rain or snow columns around the camera.
     *
     * <p>Under a ceiling, each column starts at the floor found near the camera and
     * is skipped where a solid block is above the camera.
     */
    public static void extract(
            final Level level,
            final long ticks,
            final float partialTicks,
            final Vec3 cameraPos,
            final WeatherRenderState renderState,
            final float intensity,
            final HorrorWeatherType type) {
        // Columns cover a square of side 2 * radius + 1 centred on the camera.
        final int radius = Minecraft.getInstance().options.weatherRadius().get();
        renderState.radius = radius;
        renderState.intensity = intensity;

        final int cx = Mth.floor(cameraPos.x);
        final int cy = Mth.floor(cameraPos.y);
        final int cz = Mth.floor(cameraPos.z);
        final boolean ceilinged = level.dimensionType().hasCeiling();
        final boolean snow = type.isSnow();

        final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // One generator is reseeded per column so each column's jitter stays the same from frame
        // to frame.
        final RandomSource random = RandomSource.createThreadLocalInstance();

        for (int bz = cz - radius; bz <= cz + radius; bz++) {
            for (int bx = cx - radius; bx <= cx + radius; bx++) {
                // Columns in unloaded chunks are skipped.
                if (!level.hasChunkAt(cursor.set(bx, cy, bz))) {
                    continue;
                }
                int floorY;
                int top;
                if (ceilinged) {
                    // Scan down from above the camera for the first solid block.
                    floorY = roofedColumnFloor(level, cursor, bx, bz, cy);
                    if (floorY == SHELTERED) {
                        continue;
                    }
                    // The span runs from that floor up to the top of the field.
                    floorY = Math.max(cy - radius, floorY);
                    top = cy + radius;
                } else {
                    // Open sky: columns start at the motion-blocking surface.
                    final int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING, bx, bz);
                    floorY = Math.max(cy - radius, surface);
                    // If the surface is above the top of the field, top and floorY both equal the
                    // surface. The span is then empty and is skipped below.
                    top = Math.max(cy + radius, surface);
                }

                // A zero-height span has nothing to draw.
                if (top - floorY == 0) {
                    continue;
                }

                // The XOR binds looser than the additions, so this is (x terms) ^ (z terms). Int
                // overflow just wraps, which is fine for a seed.
                final int seed = bx * bx * 3121 + bx * 45238971 ^ bz * bz * 418711 + bz * 13761;
                random.setSeed(seed);

                // Under a ceiling, light is sampled at camera height. Under open sky it is sampled
                // at the floor or the camera, whichever is higher.
                final int lightY = ceilinged ? cy : Math.max(cy, floorY);
                final int lightCoords = ClientCompat.lightCoords(level, cursor.set(bx, lightY, bz));
                // Wrapping age at 131072 ticks keeps the float UV arithmetic precise.
                final int age = (int) (ticks & 131071L);
                if (snow) {
                    final float uOffset = (float) (random.nextDouble()
                            + (age + partialTicks) * 0.01F * (float) random.nextGaussian());
                    final float step = (float) (random.nextDouble()
                            + (age + partialTicks) * (float) random.nextGaussian() * 0.001F);
                    // The value falls in (-1, 0] and repeats every 512 ticks.
                    final float v0 = -((ticks & 511L) + partialTicks) / 512.0F;
                    // Snow is lifted toward full light: (l * 3 + 15) / 4 maps 0 to 3 and 15 to 15.
                    final int bright = LightCoordsUtil.pack(
                            (LightCoordsUtil.block(lightCoords) * 3 + 15) / 4,
                            (LightCoordsUtil.sky(lightCoords) * 3 + 15) / 4);
                    renderState.snowColumns.add(new WeatherEffectRenderer.ColumnInstance(
                            bx, bz, floorY, top, uOffset, v0 + step, bright));
                } else {
                    // Per-column tick offset and fall speed, so neighbouring columns don't scroll in step.
                    final int columnV = bx * bx * 3121 + bx * 45238971 + bz * bz * 418711 + bz * 13761 & 255;
                    final float vRain = 3.0F + random.nextFloat();
                    // The value is never positive, so % 32.0F keeps it in (-32, 0].
                    final float uvStart = -(age + columnV + partialTicks) / 32.0F * vRain;
                    renderState.rainColumns.add(new WeatherEffectRenderer.ColumnInstance(
                            bx, bz, floorY, top, 0.0F, uvStart % 32.0F, lightCoords));
                }
            }
        }
    }

    /**
     * Under a ceiling, scans down from {@link #ROOFED_COLUMN_REACH} above the camera to as far
     * below it. Returns the Y above the first solid block, {@link #SHELTERED} if that block is
     * above the camera, or the lowest scanned Y if there is none.
     */
    private static int roofedColumnFloor(
            final Level level, final BlockPos.MutableBlockPos cursor, final int x, final int z, final int aboveY) {
        // The scan range is clamped to the level's height bounds.
        final int from = Math.min(level.getMaxY(), aboveY + ROOFED_COLUMN_REACH);
        final int to = Math.max(level.getMinY(), aboveY - ROOFED_COLUMN_REACH);
        for (int y = from; y >= to; y--) {
            cursor.set(x, y, z);
            if (!level.getBlockState(cursor).getCollisionShape(level, cursor).isEmpty()) {
                // A solid block above the camera shelters the column. At or below the camera, the
                // floor is the cell just above that block.
                return y > aboveY ? SHELTERED : y + 1;
            }
        }
        return to;
    }

    // ===== Particles =====

    /**
     * Spawns splash particles and plays the rain sound around the camera, scaled by
     * the intensity. Lava, magma blocks and lit campfires emit smoke instead of the splash.
     */
    public static void tickParticles(
            final ClientLevel level,
            final Camera camera,
            final long gameTime,
            final ParticleStatus particleStatus,
            final int weatherRadius,
            final float intensity,
            final ParticleOptions emitter) {
        // Seeded from gameTime, so one tick always picks the same splash positions.
        final RandomSource random = RandomSource.createThreadLocalInstance(gameTime * 312987231L);
        final BlockPos cameraBlockPos = BlockPos.containing(camera.position());
        BlockPos blockPos = null;
        // The splash count scales with the field's area and the intensity squared.
        final int clipSize = 2 * weatherRadius + 1;
        // At radius 10, clipSize is 21 and 0.225 * 441 is about 99, giving 99 splashes at
        // intensity 1. DECREASED halves this to 49, and intensity 0.5 gives 24.
        final int maxParticles =
                (int) (0.225F * (clipSize * clipSize) * intensity * intensity)
                        / (particleStatus == ParticleStatus.DECREASED ? 2 : 1);

        for (int i = 0; i < maxParticles; i++) {
            final int blockX = random.nextInt(clipSize) - weatherRadius;
            final int blockZ = random.nextInt(clipSize) - weatherRadius;
            final BlockPos heightmapPos = level.getHeightmapPos(
                    Heightmap.Types.MOTION_BLOCKING, cameraBlockPos.offset(blockX, 0, blockZ));
            // Skips void columns and surfaces more than 10 blocks above or below the camera.
            if (heightmapPos.getY() <= level.getMinY()
                    || heightmapPos.getY() > cameraBlockPos.getY() + 10
                    || heightmapPos.getY() < cameraBlockPos.getY() - 10) {
                continue;
            }
            blockPos = heightmapPos.below();
            // MINIMAL spawns no particles, but the found position still drives the rain sound.
            if (particleStatus == ParticleStatus.MINIMAL) {
                break;
            }

            final double offsetX = random.nextDouble();
            final double offsetZ = random.nextDouble();
            final BlockState blockState = level.getBlockState(blockPos);
            final FluidState fluidState = level.getFluidState(blockPos);
            final VoxelShape blockCollision = blockState.getCollisionShape(level, blockPos);
            final double blockCollisionHeight = blockCollision.max(Direction.Axis.Y, offsetX, offsetZ);
            final double fluidHeight = fluidState.getHeight(level, blockPos);
            // The particle sits on whichever is higher: the collision top at the sampled point or
            // the fluid surface.
            final double particleY = Math.max(blockCollisionHeight, fluidHeight);
            final ParticleOptions particle = fluidState.is(FluidTags.LAVA)
                            || blockState.is(Blocks.MAGMA_BLOCK)
                            || CampfireBlock.isLitCampfire(blockState)
                    ? ParticleTypes.SMOKE
                    : emitter;
            level.addParticle(
                    particle,
                    blockPos.getX() + offsetX,
                    blockPos.getY() + particleY,
                    blockPos.getZ() + offsetZ,
                    0.0,
                    0.0,
                    0.0);
        }

        // The counter only advances on ticks that found a surface. Its post-increment means the
        // first eligible tick never plays a sound, and a sound is certain once the counter reaches
        // 3.
        if (blockPos != null && random.nextInt(3) < rainSoundTime++) {
            rainSoundTime = 0;
            // When the splash point is above the camera and the camera is under cover, the
            // quieter, lower-pitched overhead rain sound plays.
            if (blockPos.getY() > cameraBlockPos.getY() + 1
                    && level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, cameraBlockPos)
                            .getY()
                            > cameraBlockPos.getY()) {
                level.playLocalSound(blockPos, SoundEvents.WEATHER_RAIN_ABOVE, SoundSource.WEATHER, 0.1F, 0.5F, false);
            } else {
                level.playLocalSound(blockPos, SoundEvents.WEATHER_RAIN, SoundSource.WEATHER, 0.2F, 1.0F, false);
            }
        }
    }

    /**
     * This frame's weather intensity, or 0.0 when the weather is inactive.
     */
    public static float intensity(final Level level) {
        final BloodWeatherState state = BloodWeatherState.of(level);
        return state.isActive() ? state.intensity() : 0.0F;
    }
}
