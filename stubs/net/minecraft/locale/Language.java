// Stand-in for Minecraft: en_us translations from every loaded namespace's lang file.
package net.minecraft.locale;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.Gson;

import net.neoforged.fml.ModLoader;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language(List<String> namespaces) {
        for (String namespace : namespaces) {
            InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
            if (in != null) {
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    Map<?, ?> file = new Gson().fromJson(reader, Map.class);
                    file.forEach((key, value) -> entries.put((String) key, (String) value));
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            // Loads en_us only, from every namespace ModLoader reports, unlike the game, which
            // uses the selected language and falls back to en_us.
            instance = new Language(ModLoader.namespaces());
        }
        return instance;
    }

    /** An unknown key shows as itself, as in the game. */
    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
