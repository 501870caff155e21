// Stand-in for Minecraft: the sprites a particle description lists.
package net.minecraft.client.particle;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.JsonParser;

import net.minecraft.resources.Identifier;

/**
 * Holds texture names read from the class path, unlike the game's SpriteSet, which gives sprites
 * from the particle atlas.
 */
public record SpriteSet(List<String> textures) {
    /** Reads assets/&lt;namespace&gt;/particles/&lt;path&gt;.json; a particle without one cannot be drawn. */
    public static SpriteSet load(Identifier particle) {
        InputStream in = SpriteSet.class.getResourceAsStream("/assets/" + particle.namespace() + "/particles/" + particle.path() + ".json");
        if (in == null) {
            throw new IllegalStateException("Missing particle description for " + particle);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            List<String> textures = new ArrayList<>();
            JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures").forEach(texture -> textures.add(texture.getAsString()));
            return new SpriteSet(textures);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
