// Stand-in for Minecraft: a level's saved data, as JSON files in its data folder.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import com.google.gson.Gson;

import net.minecraft.world.level.saveddata.*;

public final class DimensionDataStorage {
    private static final Gson GSON = new Gson();
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    private Path file(SavedDataType<?> type) {
        // Files are JSON named after the id, where vanilla writes compressed NBT .dat files.
        return folder.resolve(type.id().namespace() + "_" + type.id().path().replace('/', '_') + ".json");
    }

    /** Read from the file when there is one, else made fresh. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, ignored -> {
            Path file = file(type);
            if (!Files.exists(file)) {
                return type.constructor().get();
            }
            try (Reader reader = Files.newBufferedReader(file)) {
                return type.codec().decode(GSON.fromJson(reader, Object.class));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void saveAndFlush() {
        cache.forEach((type, data) -> {
            if (!data.isDirty()) {
                return;
            }
            try {
                Files.createDirectories(folder);
                try (Writer writer = Files.newBufferedWriter(file(type))) {
                    GSON.toJson(((SavedDataType<SavedData>) type).codec().encode(data), writer);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
