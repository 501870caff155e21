// Stand-in for Minecraft: a 16x16 column of sections.
package net.minecraft.world.level.chunk;

public final class LevelChunk {
    private final LevelChunkSection[] sections;

    public LevelChunk(LevelChunkSection[] sections) {
        this.sections = sections;
    }

    public LevelChunkSection[] getSections() {
        return sections;
    }
}
