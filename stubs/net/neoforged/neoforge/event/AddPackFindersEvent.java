// Stand-in for NeoForge: fired on the mod bus for each pack type to offer a mod's bundled packs.
package net.neoforged.neoforge.event;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import com.google.gson.JsonParser;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class AddPackFindersEvent extends Event implements IModBusEvent {
    private final PackType packType;
    private final Consumer<Pack> repository;

    public AddPackFindersEvent(PackType packType, Consumer<Pack> repository) {
        this.packType = packType;
        this.repository = repository;
    }

    /** The pack is the folder named by the location's path at the root of the mod's resources. */
    public void addPackFinders(Identifier packLocation, PackType packType, Component packNameDisplay,
            PackSource packSource, boolean alwaysActive, Pack.Position packPosition) {
        if (packType != this.packType) {
            return;
        }
        InputStream meta = AddPackFindersEvent.class.getResourceAsStream("/" + packLocation.path() + "/pack.mcmeta");
        if (meta == null) {
            throw new IllegalStateException("Bundled pack " + packLocation + " has no pack.mcmeta");
        }
        try (InputStreamReader reader = new InputStreamReader(meta, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("pack");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        repository.accept(new Pack("mod/" + packLocation, packNameDisplay, packSource, alwaysActive, packPosition));
    }
}
