// Stand-in for Minecraft: the vanilla entity types the mod spawns, with their sizes.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
    public static final EntityType<Player> PLAYER = new EntityType<>(null, 0.6F, 1.8F);
    public static final EntityType<Monster> ZOMBIE = monster(0.6F, 1.95F);
    public static final EntityType<Monster> SKELETON = monster(0.6F, 1.99F);
    public static final EntityType<Monster> SPIDER = monster(1.4F, 0.9F);
    public static final EntityType<Monster> CREEPER = monster(0.6F, 1.7F);
    public static final EntityType<Monster> ENDERMAN = monster(0.6F, 2.9F);
    public static final EntityType<Monster> WITCH = monster(0.6F, 1.95F);

    private EntityTypes() {
    }

    private static EntityType<Monster> monster(float width, float height) {
        // Each type builds a plain Monster, unlike vanilla, where each has its own class.
        return EntityType.Builder.of(Monster::new, MobCategory.MONSTER).sized(width, height).build(null);
    }
}
