package com.lorsafen.horrorweather;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * All gameplay effects of the horror weather. The server tick calls {@link #tick} once per level per tick.
 */
public final class HorrorWeatherController {
    private HorrorWeatherController() {
    }

    // ----- Scheduling ---------------------------------------------------------------------------------------------

    private static final IntProvider RAIN_DELAY = UniformInt.of(12_000, 180_000); // 10 - 150 minutes gap before rain
    private static final IntProvider RAIN_DURATION = UniformInt.of(12_000, 24_000); // 10 - 20 minutes of rain
    private static final IntProvider THUNDER_DELAY = UniformInt.of(12_000, 180_000); // 10 - 150 minutes gap before thunder
    private static final IntProvider THUNDER_DURATION = UniformInt.of(3_600, 15_600); // 3 - 13 minutes of thunder

    /**
     * Any solid block within this many blocks above an entity shields it from the weather.
     */
    private static final int COVER_SEARCH_HEIGHT = 16;

    /**
     * Hunger lasts 30 ticks and is re-applied every 10, so it never lapses while a player stays
     * exposed, with 20 ticks to spare.
     */
    private static final int HUNGER_DURATION_TICKS = 30;
    private static final int HUNGER_REFRESH_TICKS = 10;
    /**
     * UUIDs of players whose Hunger this weather granted; only these have it stripped again.
     * Static and shared by all levels, so any level can clear a player's entry.
     */
    private static final Set<UUID> BLOOD_HUNGER_PLAYERS = ConcurrentHashMap.newKeySet();

    /**
     * lightningRate is read as a chance out of this; a rate of 2 is 0.002% per chunk per tick.
     */
    private static final int LIGHTNING_CHANCE_DENOMINATOR = 100_000;
    /**
     * Weakness and Slowness last 200 ticks and are renewed every 20, so they outlast exposure by
     * up to 200 ticks.
     */
    private static final int DEAD_EFFECT_DURATION_TICKS = 200;
    private static final int DEAD_EFFECT_REFRESH_TICKS = 20;

    /**
     * 1.0 damage every 20 ticks is half a heart a second.
     */
    private static final float BROKEN_DAMAGE = 1.0F;
    private static final int BROKEN_DAMAGE_TICKS = 20;
    /**
     * Every 20 ticks, three random columns within 32 blocks of each player lose their top block.
     */
    private static final int BROKEN_SNOW_TICKS = 20;
    private static final int BROKEN_SNOW_BITES = 3;
    private static final int BROKEN_SNOW_RANGE = 32;
    /**
     * Calls to trySpawnMonster per player per spawn cycle; each call places at most one mob.
     */
    private static final int BROKEN_THUNDER_EXTRA_WAVES = 2;

    /**
     * How often the Broken thunder spawns its bonus mobs, where around the player, and the nearby monster count at
     * which it stops.
     */
    private static final int EXTRA_SPAWN_TICKS = 40;
    /**
     * Ring radius is 24 plus 0 to 23, so bonus mobs appear 24 to 47 blocks away horizontally.
     */
    private static final int EXTRA_SPAWN_MIN_DISTANCE = 24;
    private static final int EXTRA_SPAWN_RANGE = 24;
    /**
     * Compared with all Monsters inside the player's bounding box grown by 64 blocks each way.
     */
    private static final int EXTRA_SPAWN_NEARBY_CAP = 30;

    /**
     * The hostile mobs eligible for Broken thunder's bonus spawns.
     */
    private static final List<EntityType<? extends Mob>> BROKEN_SPAWNS = HorrorWeatherCompat.MONSTER_TYPES;

    /**
     * Countdown in ticks. With a refresh every 2 ticks, the text is re-scrambled 100 times.
     */
    private static final int SLEEP_MESSAGE_TICKS = 200;
    private static final int SLEEP_MESSAGE_REFRESH_TICKS = 2;
    private static final String SLEEP_MESSAGE = "Something broke in the game...";
    private static final int[] SLEEP_MESSAGE_COLORS = { 0x000000, 0xFF00FF };

    /**
     * Players currently shown the scrambled bed message, with the remaining live time.
     */
    private static final Map<UUID, Integer> SLEEP_MESSAGES = new ConcurrentHashMap<>();

    /**
     * Lightning strikes land within this many blocks of the player on each horizontal axis.
     */
    private static final int LIGHTNING_RANGE = 64;

    /**
     * Runs the effects for one level. Gameplay effects only apply once the visual state has settled on the current
     * weather.
     */
    public static void tick(ServerLevel level) {
        // Read before the schedule advances, so a change made this tick can be detected and
        // synced.
        HorrorWeatherSavedData weather = HorrorWeatherSavedData.get(level);
        HorrorWeatherType previous = weather.type();
        // The schedule only advances while the weather cycle game rule allows it.
        if (level.getGameRules().get(GameRules.ADVANCE_WEATHER)) {
            weather.tickWeather(level.getRandom(), RAIN_DELAY, RAIN_DURATION, THUNDER_DELAY, THUNDER_DURATION);
        }

        HorrorWeatherType current = weather.type();
        BloodWeatherState visual = BloodWeatherState.of(level);
        // The target is set every tick, even when unchanged, so the visual state always follows
        // the saved weather.
        visual.setTarget(current);
        if (current != previous) {
            HorrorWeatherNetwork.syncLevel(level);
        }
        // Counted down in any weather, so an overlay begun in Broken weather runs out after it ends.
        tickSleepMessages(level);
        if (!visual.isEstablished()) { // no gameplay effects while the transition is still running
            // Hunger granted before the transition is withdrawn while effects are paused.
            clearBloodHunger(level);
            return;
        }

        long time = level.getGameTime();
        HorrorWeatherFamily family = current.family();
        if (family == HorrorWeatherFamily.BLOOD) {
            if (time % HUNGER_REFRESH_TICKS == 0) {
                applyExposureHunger(level);
            }
        } else {
            // Leaving Blood weather removes only the hunger this weather granted.
            clearBloodHunger(level);
            if (family == HorrorWeatherFamily.DEAD && time % DEAD_EFFECT_REFRESH_TICKS == 0) {
                applyDeadChill(level);
            }
        }
        if (family == HorrorWeatherFamily.BROKEN) {
            if (time % BROKEN_DAMAGE_TICKS == 0) {
                applyBrokenDamage(level);
            }
            if (current == HorrorWeatherType.BROKEN_SNOW && time % BROKEN_SNOW_TICKS == 0) {
                eatSurface(level);
            }
            if (current == HorrorWeatherType.BROKEN_THUNDER && time % EXTRA_SPAWN_TICKS == 0) {
                spawnExtraMonsters(level);
            }
        }
        // Only thunder variants strike.
        if (current.isThunder() && family != null) {
            tickHorrorLightning(level, family);
        }
    }

    // ----- Commands -----------------------------------------------------------------------------------------------

    /**
     * Starts this horror weather in {@code level}. A non-positive {@code duration} gets a fresh random one; otherwise
     * the given duration is used.
     *
     * @param level
     *            the level to change
     * @param type
     *            the variant to start; {@link HorrorWeatherType#NONE} is treated as {@link #stop}
     * @param duration
     *            ticks of weather, or {@code <= 0} for a random duration
     */
    public static void start(ServerLevel level, HorrorWeatherType type, int duration) {
        // Inactive types go through stop, which also re-arms the random delays.
        if (!type.isActive()) {
            stop(level);
            return;
        }

        // Thunder types draw from the thunder range, for example 3_600 to 15_600 ticks. All others
        // draw from the rain range.
        int ticks = duration > 0 ? duration : (type.isThunder() ? THUNDER_DURATION : RAIN_DURATION).sample(level.getRandom());
        HorrorWeatherSavedData.get(level).start(type, ticks);
        BloodWeatherState.of(level).setTarget(type);
        // Synced explicitly: the tick only syncs changes made by its own schedule.
        HorrorWeatherNetwork.syncLevel(level);
    }

    /**
     * Stops all horror weather in {@code level} immediately and arms the next random schedule.
     */
    public static void stop(ServerLevel level) {
        HorrorWeatherSavedData weather = HorrorWeatherSavedData.get(level);
        // Fresh delays are drawn here, so the next natural rain and thunder come 12_000 to 180_000
        // ticks later.
        weather.stop(RAIN_DELAY.sample(level.getRandom()), THUNDER_DELAY.sample(level.getRandom()));
        BloodWeatherState.of(level).setTarget(HorrorWeatherType.NONE);
        // Hunger is withdrawn now rather than on the next tick.
        clearBloodHunger(level);
        HorrorWeatherNetwork.syncLevel(level);
    }

    /**
     * Stops horror weather in every level of the server.
     */
    public static void stopEverywhere(ServerLevel anyLevel) {
        // anyLevel only serves to reach the server.
        for (ServerLevel level : anyLevel.getServer().getAllLevels()) {
            stop(level);
        }
    }

    // ----- Gameplay effects ---------------------------------------------------------------------------------------

    private static void applyExposureHunger(ServerLevel level) {
        for (ServerPlayer player : level.players()) {
            UUID playerId = player.getUUID();
            // Spectators, creative players and covered players lose any hunger this weather
            // granted.
            if (player.isSpectator() || player.isCreative() || !isExposed(level, player)) {
                clearBloodHunger(player);
                continue;
            }

            // Ownership is claimed only when no Hunger was present. Hunger from food or other
            // sources is therefore never recorded and never stripped later.
            boolean alreadyOwned = BLOOD_HUNGER_PLAYERS.contains(playerId);
            if (player.getEffect(MobEffects.HUNGER) == null) {
                BLOOD_HUNGER_PLAYERS.add(playerId);
            }
            // Particles hidden, icon shown.
            player.addEffect(new MobEffectInstance(MobEffects.HUNGER, HUNGER_DURATION_TICKS, 0, false, false, true));
            MobEffectInstance instance = player.getEffect(MobEffects.HUNGER);
            // A remaining duration over 30 ticks means a longer Hunger effect is in force. A
            // player claimed only this tick is released, so clearing leaves that effect alone.
            if (!alreadyOwned && instance != null && instance.getDuration() > HUNGER_DURATION_TICKS) {
                BLOOD_HUNGER_PLAYERS.remove(playerId);
            }
        }
    }

    private static void applyBrokenDamage(ServerLevel level) {
        DamageSource source = level.damageSources().magic();
        // Covers every loaded living entity, mobs included. Only creative and spectator players
        // are skipped.
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof LivingEntity living && living.isAlive()
                    && (!(living instanceof Player player) || (!player.isSpectator() && !player.isCreative()))
                    && isExposed(level, living)) {
                living.hurtServer(level, source, BROKEN_DAMAGE); // magic damage pierces armor
            }
        }
    }

    private static void eatSurface(ServerLevel level) {
        for (ServerPlayer player : level.players()) {
            if (player.isSpectator()) {
                continue;
            }
            for (int bite = 0; bite < BROKEN_SNOW_BITES; bite++) {
                // Offset is uniform in -32..32, so bites fall in a 65 x 65 square around the
                // player.
                int x = player.getBlockX() + level.getRandom().nextInt(BROKEN_SNOW_RANGE * 2 + 1) - BROKEN_SNOW_RANGE;
                int z = player.getBlockZ() + level.getRandom().nextInt(BROKEN_SNOW_RANGE * 2 + 1) - BROKEN_SNOW_RANGE;
                // Columns in unloaded chunks are skipped, so a bite never loads a chunk.
                if (!level.hasChunkAt(new BlockPos(x, player.getBlockY(), z))) {
                    continue;
                }
                // The heightmap gives the first free position above the top motion-blocking block
                // or fluid, so below() is that block.
                BlockPos surface = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, new BlockPos(x, 0, z));
                BlockPos target = surface.below();
                // An empty column reports the world bottom. Requiring y above getMinY excludes
                // that case and keeps the lowest layer intact.
                if (target.getY() > level.getMinY() && !level.getBlockState(target).isAir()) {
                    level.setBlock(target, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
    }

    /**
     * Tries two extra monster spawns near each player, unless enough monsters are already around them.
     */
    private static void spawnExtraMonsters(ServerLevel level) {
        // Peaceful difficulty and the mob-spawning game rule both stop bonus spawns.
        if (level.getDifficulty() == Difficulty.PEACEFUL || !level.getGameRules().get(GameRules.SPAWN_MOBS)) {
            return;
        }

        for (ServerPlayer player : level.players()) {
            if (player.isSpectator()) {
                continue;
            }
            AABB around = player.getBoundingBox().inflate(64.0);
            if (level.getEntitiesOfClass(Monster.class, around).size() >= EXTRA_SPAWN_NEARBY_CAP) {
                continue;
            }
            for (int wave = 0; wave < BROKEN_THUNDER_EXTRA_WAVES; wave++) {
                trySpawnMonster(level, player);
            }
        }
    }

    /**
     * Tries up to eight positions on a ring around the player and places one random monster at the first free one,
     * without the natural-spawn rules.
     */
    private static void trySpawnMonster(ServerLevel level, ServerPlayer player) {
        for (int attempt = 0; attempt < 8; attempt++) {
            double angle = level.getRandom().nextDouble() * Math.PI * 2.0;
            int distance = EXTRA_SPAWN_MIN_DISTANCE + level.getRandom().nextInt(EXTRA_SPAWN_RANGE);
            int x = Mth.floor(player.getX() + Math.cos(angle) * distance);
            int z = Mth.floor(player.getZ() + Math.sin(angle) * distance);
            // Positions in unloaded chunks are skipped rather than loaded.
            if (!level.hasChunkAt(new BlockPos(x, player.getBlockY(), z))) {
                continue;
            }

            BlockPos spawnPos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, new BlockPos(x, 0, z));
            // Needs a two-block air opening at the surface.
            if (!level.getBlockState(spawnPos).isAir() || !level.getBlockState(spawnPos.above()).isAir()) {
                continue;
            }

            // BROKEN_SPAWNS must not be empty, or nextInt gets a bound of 0.
            EntityType<? extends Mob> pick = BROKEN_SPAWNS.get(level.getRandom().nextInt(BROKEN_SPAWNS.size()));
            // A null result uses up this attempt.
            Mob mob = pick.create(level, EntitySpawnReason.EVENT);
            if (mob != null) {
                mob.snapTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5, level.getRandom().nextFloat() * 360.0F, 0.0F);
                // The mob's whole bounding box must fit, which the two-air check alone does not
                // ensure for wider or taller mobs.
                if (level.noCollision(mob)) {
                    // Finalized with the local difficulty before it joins the level.
                    mob.finalizeSpawn(level, level.getCurrentDifficultyAt(spawnPos), EntitySpawnReason.EVENT, null);
                    level.addFreshEntity(mob);
                    // At most one mob per call.
                    return;
                }
                // The mob was never added to the level; discarding drops the unused instance.
                mob.discard();
            }
        }
    }

    // ----- Glitched sleep message ---------------------------------------------------------------------------------

    /**
     * Shows the player a scrambled {@link #SLEEP_MESSAGE} in the overlay, refreshed every other tick, for
     * {@value #SLEEP_MESSAGE_TICKS} ticks.
     */
    public static void beginSleepMessage(ServerPlayer player) {
        // Trying the bed again restarts the 200-tick countdown.
        SLEEP_MESSAGES.put(player.getUUID(), SLEEP_MESSAGE_TICKS);
    }

    private static void tickSleepMessages(ServerLevel level) {
        if (SLEEP_MESSAGES.isEmpty()) {
            return;
        }

        // Only this level's players are counted down. Each entry therefore ticks once per server
        // tick, even though the map is shared by all levels.
        for (ServerPlayer player : level.players()) {
            Integer remaining = SLEEP_MESSAGES.get(player.getUUID());
            if (remaining == null) {
                continue;
            }

            // An entry that has reached zero is removed one tick after its last countdown step.
            if (remaining <= 0) {
                SLEEP_MESSAGES.remove(player.getUUID());
                continue;
            }

            SLEEP_MESSAGES.put(player.getUUID(), remaining - 1);
            // Even remaining values send a message: 200, 198 ... 2.
            if (remaining % SLEEP_MESSAGE_REFRESH_TICKS == 0) {
                player.sendOverlayMessage(scramble(level.getRandom()));
            }
        }
    }

    /**
     * The bed message with every letter in an independently random case and alternating colours.
     */
    private static Component scramble(RandomSource random) {
        MutableComponent line = Component.empty();
        for (int index = 0; index < SLEEP_MESSAGE.length(); index++) {
            char letter = SLEEP_MESSAGE.charAt(index);
            // Characters without case, such as spaces and dots, come out unchanged.
            char styled = random.nextBoolean() ? Character.toUpperCase(letter) : Character.toLowerCase(letter);
            // Colours alternate by character index, spaces included, starting with the first array
            // entry.
            int rgb = SLEEP_MESSAGE_COLORS[index % SLEEP_MESSAGE_COLORS.length];
            line.append(Component.literal(String.valueOf(styled)).withStyle(style -> style.withColor(TextColor.fromRgb(rgb))));
        }
        return line;
    }

    private static void clearBloodHunger(ServerLevel level) {
        for (ServerPlayer player : level.players()) {
            clearBloodHunger(player);
        }
    }

    private static void clearBloodHunger(ServerPlayer player) {
        // Players not recorded as owners keep whatever Hunger they have.
        if (!BLOOD_HUNGER_PLAYERS.remove(player.getUUID())) {
            return;
        }
        MobEffectInstance effect = player.getEffect(MobEffects.HUNGER);
        // Only a level-0 effect no longer than this weather's 30 ticks is removed; a stronger or
        // longer Hunger stays.
        if (effect != null && effect.getAmplifier() == 0 && effect.getDuration() <= HUNGER_DURATION_TICKS) {
            player.removeEffect(MobEffects.HUNGER);
        }
    }

    /**
     * Whether the weather can reach {@code entity}: no block from one above its feet up to
     * {@link #COVER_SEARCH_HEIGHT} blocks higher has a collision shape.
     */
    public static boolean isExposed(ServerLevel level, Entity entity) {
        BlockPos origin = entity.blockPosition().above(); // start one block above the feet
        // Clamped to the build height. For example, feet at y=64 checks y=65..81, 17 blocks.
        int top = Math.min(level.getMaxY(), origin.getY() + COVER_SEARCH_HEIGHT);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = origin.getY(); y <= top; y++) {
            cursor.set(origin.getX(), y, origin.getZ());
            // Any collision shape counts as cover, glass and leaves included. Fluids and plants
            // without collision do not.
            if (!level.getBlockState(cursor).getCollisionShape(level, cursor).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each tick, every non-spectator player rolls for one strike within {@link #LIGHTNING_RANGE} blocks. The chance is
     * the family's per-chunk rate ({@code lightningRate / 100000}) combined over the simulated chunks around the
     * player, so bigger simulation distances strike more often.
     */
    private static void tickHorrorLightning(ServerLevel level, HorrorWeatherFamily family) {
        List<ServerPlayer> players = level.players();
        if (players.isEmpty()) {
            return;
        }

        // Chunk positions are independent odds, so N of them together strike with probability 1 - (1 - p)^N.
        int simulationDistance = level.getServer().getPlayerList().getSimulationDistance();
        // A square of chunks per player; simulation distance 10 gives 21 x 21 = 441.
        int chunksPerPlayer = (2 * simulationDistance + 1) * (2 * simulationDistance + 1);
        double perChunk = family.lightningRate() / (double) LIGHTNING_CHANCE_DENOMINATOR;
        // For example, rate 2 over 441 chunks gives 1 - (1 - 0.00002)^441 ≈ 0.0088, about one
        // strike per 114 ticks per player.
        double chancePerPlayer = 1.0 - Math.pow(1.0 - perChunk, chunksPerPlayer);

        for (ServerPlayer player : players) {
            // One roll per player, so players standing close together each add their own chance.
            if (player.isSpectator() || level.getRandom().nextDouble() >= chancePerPlayer) {
                continue;
            }

            // Offset is uniform in -64..64 on each axis.
            int x = player.getBlockX() + level.getRandom().nextInt(LIGHTNING_RANGE * 2 + 1) - LIGHTNING_RANGE;
            int z = player.getBlockZ() + level.getRandom().nextInt(LIGHTNING_RANGE * 2 + 1) - LIGHTNING_RANGE;
            BlockPos impact = findStrikeTarget(level, x, z, player.getBlockY());
            if (impact != null) {
                HorrorLightning.strike(level, family, impact);
            }
        }
    }

    private static void applyDeadChill(ServerLevel level) {
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof LivingEntity living && living.isAlive()
                    && (!(living instanceof Player player) || (!player.isSpectator() && !player.isCreative()))
                    && isExposed(level, living)) {
                // Particles hidden, icon shown.
                living.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, DEAD_EFFECT_DURATION_TICKS, 0, false, false, true));
                living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, DEAD_EFFECT_DURATION_TICKS, 0, false, false, true));
            }
        }
    }

    /**
     * Picks where a strike lands in column {@code x, z}. Without a ceiling it is the motion-blocking surface; with one,
     * the first solid block scanning down from {@link #COVER_SEARCH_HEIGHT} blocks above {@code nearY}.
     *
     * @return the block to strike, or {@code null} if this column gets no strike
     */
    private static BlockPos findStrikeTarget(ServerLevel level, int x, int z, int nearY) {
        if (!level.hasChunkAt(new BlockPos(x, nearY, z))) {
            return null; // never load a chunk for a strike
        }

        if (!level.dimensionType().hasCeiling()) {
            BlockPos surface = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, new BlockPos(x, 0, z));
            // An empty column reports the world bottom and gets no strike.
            return surface.getY() > level.getMinY() ? surface : null;
        }

        // Ceilinged worlds: the surface heightmap would hit the roof, so scan down from near the player instead.
        int top = Mth.clamp(nearY + COVER_SEARCH_HEIGHT, level.getMinY(), level.getMaxY());
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(x, top, z);
        // Checks blocks from top - 1 down to getMinY. The strike lands on the position just above
        // the first block with collision.
        for (int y = top; y > level.getMinY(); y--) {
            cursor.setY(y - 1);
            BlockState state = level.getBlockState(cursor);
            if (!state.getCollisionShape(level, cursor).isEmpty()) {
                return cursor.above().immutable();
            }
        }
        return null; // open to the void below: nothing worth striking
    }
}
