// Stand-in for Minecraft: a dimension's blocks and entities, shared by server and client levels.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    /** Chunks -8..7 on each axis are loaded: 256 by 256 blocks around the origin. */
    private static final int LOADED_CHUNKS = 8;
    private static final Biome BIOME = new Biome(0x3F76E4);
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    /** Blocks that differ from the flat terrain; the client level shares the server's. */
    protected final Map<BlockPos, BlockState> blocks;
    protected final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = new RandomSource();
    private final EnvironmentAttributeSystem environmentAttributes;
    protected long gameTime;
    public boolean raining;

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, Map<BlockPos, BlockState> blocks) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.blocks = blocks;
        this.environmentAttributes = EnvironmentAttributeSystem.builder().addDefaultLayers(this).build();
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public DimensionType dimensionType() {
        return dimensionType;
    }

    public EnvironmentAttributeSystem environmentAttributes() {
        return environmentAttributes;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    public int getMinY() {
        return dimensionType.minY();
    }

    public int getMaxY() {
        return dimensionType.minY() + dimensionType.height() - 1;
    }

    public int getMinSectionY() {
        return getMinY() >> 4;
    }

    public boolean isInWorldBounds(BlockPos pos) {
        return pos.getY() >= getMinY() && pos.getY() <= getMaxY() && Math.abs(pos.getX()) < 30_000_000 && Math.abs(pos.getZ()) < 30_000_000;
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        // The loaded area is fixed, where vanilla asks the chunk source which chunks are loaded.
        return chunkX >= -LOADED_CHUNKS && chunkX < LOADED_CHUNKS && chunkZ >= -LOADED_CHUNKS && chunkZ < LOADED_CHUNKS;
    }

    public boolean hasChunkAt(BlockPos pos) {
        return hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public BlockState getBlockState(BlockPos pos) {
        if (pos.getY() < getMinY() || pos.getY() > getMaxY()) {
            // Plain air here, where vanilla gives void air outside the build height.
            return Blocks.AIR.defaultBlockState();
        }
        BlockState placed = blocks.get(pos);
        return placed != null ? placed : dimensionType.generate(pos.getY());
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!isInWorldBounds(pos)) {
            return false;
        }
        // The flags are ignored: no neighbour updates or client sync as vanilla does for flag 3.
        blocks.put(pos.immutable(), state);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    /** One above the highest block the heightmap stops at, or the bottom for an empty column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = getMaxY(); y >= getMinY(); y--) {
            if (type.isOpaque(getBlockState(cursor.set(x, y, z)))) {
                return y + 1;
            }
        }
        return getMinY();
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    /** Each section knows which states it holds: the flat layers in its height plus any placed block. */
    public LevelChunk getChunk(int chunkX, int chunkZ) {
        // A fresh chunk is built on each call from the flat layers and placed blocks, unlike
        // vanilla, which returns the loaded chunk.
        LevelChunkSection[] sections = new LevelChunkSection[dimensionType.height() >> 4];
        List<Set<BlockState>> states = new ArrayList<>();
        for (int index = 0; index < sections.length; index++) {
            Set<BlockState> section = new HashSet<>();
            for (int y = 0; y < 16; y++) {
                section.add(dimensionType.generate(getMinY() + index * 16 + y));
            }
            states.add(section);
        }
        blocks.forEach((pos, state) -> {
            if (pos.getX() >> 4 == chunkX && pos.getZ() >> 4 == chunkZ) {
                states.get(pos.getY() - getMinY() >> 4).add(state);
            }
        });
        for (int index = 0; index < sections.length; index++) {
            sections[index] = new LevelChunkSection(states.get(index));
        }
        return new LevelChunk(sections);
    }

    /** The blocks placed since generation: what the server sends its clients as chunk data. */
    public Map<BlockPos, BlockState> blockChanges() {
        return blocks;
    }

    public Biome getBiome(BlockPos pos) {
        // The position is ignored, unlike vanilla, where the biome varies by position.
        return BIOME;
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(entities);
    }
}
