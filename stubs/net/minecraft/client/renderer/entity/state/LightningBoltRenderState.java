// Stand-in for Minecraft: a bolt's frame state; its seed shapes the bolt.
package net.minecraft.client.renderer.entity.state;

public class LightningBoltRenderState extends EntityRenderState {
    public long seed;
}
