package com.lorsafen.horrorweather;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * The entity form of one horror-weather thunderbolt: a {@link LightningBolt}
 * that changes the block it lands on according to its
 * {@linkplain HorrorWeatherFamily#strike family's strike}.
 *
 * @see HorrorWeather#BLOOD_THUNDER_LIGHTNING
 */
public class HorrorLightning extends LightningBolt
{
    /** Which family's thunder this is; decides what the strike leaves behind. */
    private final HorrorWeatherFamily family;
    /**
     * Guards the block change so it happens only once, since tick runs again on later ticks.
     */
    private boolean struck;

    public HorrorLightning(EntityType<? extends HorrorLightning> type, Level level,
                           HorrorWeatherFamily family)
    {
        super(type, level);
        this.family = family;
    }

    /** The family whose thunder this one is, and whose strike it leaves behind. */
    public HorrorWeatherFamily family()
    {
        return this.family;
    }

    /**
     * Calls one bolt of {@code family}'s thunder onto {@code impact}, or does
     * nothing when {@code impact} is out of bounds or not loaded.
     *
     * @return whether a bolt was actually added
     */
    public static boolean strike(ServerLevel level, HorrorWeatherFamily family, BlockPos impact)
    {
        // Checked before creating the entity, so a strike never targets an unloaded or
        // out-of-range position and the caller is told nothing was added.
        if (!level.isInWorldBounds(impact) || !level.hasChunkAt(impact))
        {
            return false;
        }

        // create may return null.
        HorrorLightning bolt = HorrorWeather.lightningType(family)
            .create(level, EntitySpawnReason.EVENT);
        if (bolt == null)
        {
            return false;
        }
        // Placed on the bottom of impact, so the block changed is the one directly below impact.
        bolt.snapTo(Vec3.atBottomCenterOf(impact));
        return level.addFreshEntity(bolt);
    }

    /**
     * Changes the struck block once, on the first server-side tick.
     */
    @Override
    public void tick()
    {
        super.tick();

        // Client copies never change blocks. Only the server side applies the strike.
        if (!this.struck && this.level() instanceof ServerLevel level)
        {
            this.struck = true;
            this.replaceStruckBlock(level, this.position());
        }
    }

    /**
     * Applies the family's strike to the loaded, non-air block just below
     * {@code position}: either bores a column or replaces the block.
     */
    private void replaceStruckBlock(ServerLevel level, Vec3 position)
    {
        // Nudged just under the bolt's feet to pick the supporting block. For example, y 64.0
        // becomes 63.999999, which is block 63.
        BlockPos struckPos = BlockPos.containing(position.x, position.y - 0.000_001, position.z);
        if (!level.hasChunkAt(struckPos) || level.getBlockState(struckPos).isAir())
        {
            return;
        }

        if (this.family.strike() == HorrorWeatherFamily.Strike.BORE_COLUMN)
        {
            boreColumn(level, struckPos);
        }
        else
        {
            level.setBlockAndUpdate(struckPos, this.family.replacementBlock().defaultBlockState());
        }
    }

    /**
     * Sets every non-air block from {@code struckPos} down to the bottom of
     * the level to {@link Blocks#AIR}, stopping at the first unloaded chunk.
     */
    private static void boreColumn(ServerLevel level, BlockPos struckPos)
    {
        BlockPos.MutableBlockPos cursor = struckPos.mutable();
        // Inclusive of the level's minimum Y, so the bottom layer is bored too.
        for (int y = struckPos.getY(); y >= level.getMinY(); y--)
        {
            cursor.setY(y);
            if (!level.hasChunkAt(cursor))
            {
                break;
            }
            if (!level.getBlockState(cursor).isAir())
            {
                level.setBlock(cursor, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }
}
