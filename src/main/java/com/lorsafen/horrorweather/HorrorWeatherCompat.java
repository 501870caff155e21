/*
 * Holds one fixed list of six vanilla hostile mob types; List.of makes it unmodifiable.
 */
package com.lorsafen.horrorweather;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;

/**
 * Compatibility constants.
 */
public final class HorrorWeatherCompat
{
    /** Vanilla hostile mob types. */
    public static final List<EntityType<? extends Mob>> MONSTER_TYPES = List.of(
        EntityTypes.ZOMBIE, EntityTypes.SKELETON, EntityTypes.SPIDER, EntityTypes.CREEPER,
        EntityTypes.ENDERMAN, EntityTypes.WITCH);

    /**
     * Private so the class is never instantiated.
     */
    private HorrorWeatherCompat()
    {
    }

}
