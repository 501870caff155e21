// Stand-in for Minecraft: a player, in a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public abstract class Player extends LivingEntity {
    private GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level) {
        super(EntityTypes.PLAYER, level);
    }

    public GameType gameMode() {
        return gameMode;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    /**
     * Only OTHER_PROBLEM here; vanilla also has problems such as NOT_SAFE and TOO_FAR_AWAY.
     */
    public enum BedSleepingProblem {
        OTHER_PROBLEM
    }
}
