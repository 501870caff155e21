// Stand-in for Minecraft: the camera, at the player's eyes.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public final class Camera {
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);

    public Vec3 position() {
        return position;
    }

    public void setPosition(Vec3 position) {
        this.position = position;
    }
}
