// Stand-in for Minecraft: a lightning bolt, living a few ticks.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    /** Vanilla's renderer draws the bolt's shape from this. */
    public final long seed = random.nextLong();
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (--life < 0) {
            discard();
        }
    }
}
