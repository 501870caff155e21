// Stand-in for Minecraft: a player on the server, with its connection to a client.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.*;

public class ServerPlayer extends Player {
    public final Connection connection;
    /** Chat and overlay messages received, as the player's screen would show them. */
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> overlay = new ArrayList<>();
    private final MinecraftServer server;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, Connection connection, int permissionLevel) {
        super(level);
        this.server = server;
        this.connection = connection;
        this.permissionLevel = permissionLevel;
    }

    public int permissionLevel() {
        return permissionLevel;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, (ServerLevel) level(), this, permissionLevel);
    }

    public void sendSystemMessage(Component message) {
        chat.add(message);
    }

    public void sendOverlayMessage(Component message) {
        overlay.add(message);
    }

    /** Asks the mods first; a problem they set refuses the bed. */
    public Player.BedSleepingProblem startSleepInBed(BlockPos bed) {
        return NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent(this, bed, null)).getProblem();
    }

    /** Moves the player, into another level when it is not the one it is in. */
    public void teleportTo(ServerLevel target, double x, double y, double z) {
        ServerLevel from = (ServerLevel) level();
        snapTo(x, y, z, 0.0F, 0.0F);
        if (from != target) {
            from.removePlayer(this);
            setLevel(target);
            target.addFreshEntity(this);
            connection.sendLevel(target, position());
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.dimension(), target.dimension()));
        } else {
            connection.sendPosition(position());
        }
    }

    /** A dead player is respawned by the server after the tick, so dying only stops here. */
    @Override
    protected void die(DamageSource source) {
    }
}
