// Stand-in for FML: loads the mods on the class path as FML does, once per JVM.
package net.neoforged.fml;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static final List<String> NAMESPACES = new ArrayList<>(List.of("minecraft"));
    private static final List<Pack> PACKS = new ArrayList<>();
    private static IEventBus modBus;

    private ModLoader() {
    }

    /**
     * Builds the mod bus, constructs each @Mod class with it, registers each @EventBusSubscriber class
     * for the client and its integrated server, then fires the registration events.
     */
    public static synchronized void load() {
        if (modBus != null) {
            return;
        }
        // One mod bus shared by every mod, where FML gives each mod container its own.
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        List<Class<?>> subscribers = new ArrayList<>();
        for (Path root : modRoots()) {
            // Mods are constructed in class-name order per root, not in FML's dependency order.
            for (String name : annotatedClasses(root, MOD)) {
                Class<?> type = load(name);
                NAMESPACES.add(type.getAnnotation(Mod.class).value());
                try {
                    // Only a constructor taking just IEventBus is found; FML also accepts ones
                    // taking ModContainer or Dist.
                    type.getConstructor(IEventBus.class).newInstance(modBus);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Mod " + name + " failed to construct", e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (String name : annotatedClasses(root, SUBSCRIBER)) {
                Class<?> type = load(name);
                if (Arrays.asList(type.getAnnotation(EventBusSubscriber.class).value()).contains(Dist.CLIENT)) {
                    subscribers.add(type);
                }
            }
        }
        subscribers.forEach(ModLoader::register);
        // Only these registration events are posted; FML's setup events such as
        // FMLCommonSetupEvent never are.
        BuiltInRegistries.REGISTRIES.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new RegisterPayloadHandlersEvent());
        for (PackType type : PackType.values()) {
            modBus.post(new AddPackFindersEvent(type, PACKS::add));
        }
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterParticleProvidersEvent());
    }

    /** "minecraft" and every loaded mod id. */
    public static List<String> namespaces() {
        return NAMESPACES;
    }

    public static List<Pack> packs() {
        return PACKS;
    }

    /** Each static @SubscribeEvent method goes to the mod bus for mod-bus events, else to the game bus. */
    @SuppressWarnings("unchecked")
    private static void register(Class<?> type) {
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                Class<Event> event = (Class<Event>) method.getParameterTypes()[0];
                IEventBus bus = IModBusEvent.class.isAssignableFrom(event) ? modBus : NeoForge.EVENT_BUS;
                method.setAccessible(true);
                bus.addListener(event, (Consumer<Event>) fired -> invoke(method, fired));
            }
        }
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The class folders holding a mods.toml. */
    private static List<Path> modRoots() {
        List<Path> roots = new ArrayList<>();
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                roots.add(Path.of(tomls.nextElement().toURI()).getParent().getParent());
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /** Read with ASM, so that no class is loaded before it is known to be wanted (a mixin must never be). */
    private static List<String> annotatedClasses(Path root, String annotation) {
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(file -> file.toString().endsWith(".class")).filter(file -> {
                ClassNode node = new ClassNode();
                try (InputStream in = Files.newInputStream(file)) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return node.visibleAnnotations != null
                        && node.visibleAnnotations.stream().map((AnnotationNode a) -> a.desc).anyMatch(annotation::equals);
            }).map(file -> root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "")).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
