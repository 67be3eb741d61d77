// Stand-in for NeoForge's mod loading: finds each mod's @Mod class, constructs it with its bus and container,
// then posts the registration and setup events as NeoForge does.
package net.neoforged.fml;

import com.simibubi.create.AllBlockEntityTypes;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.CapabilityHooks;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final String MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;";
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static boolean libraryCapabilitiesRegistered;

    private ModLoader() {}

    public static List<ModContainer> mods() { return MODS; }

    /** Loads every mod on the class path once; later calls return the mods already loaded. */
    public static synchronized List<ModContainer> load() {
        if (!MODS.isEmpty()) return MODS;
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources(MODS_TOML);
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                String text;
                try (InputStream in = toml.openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                for (String modId : modIdsIn(text)) MODS.add(construct(modId, modClass(toml, modId)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        registerLibraryCapabilities();
        for (ModContainer mod : MODS) {
            // Here each mod gets every registration event before the next mod gets any. NeoForge
            // posts each event to all mods before it moves on to the next event.
            for (Event event : registrationEvents()) mod.getEventBus().post(event);
        }
        // NeoForge's loader registers no mod's client class on the game bus itself. This stub
        // registers Create's client class for it.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.register(com.simibubi.create.CreateClient.class);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.STARTUP);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT);
        for (ModContainer mod : MODS) {
            mod.getEventBus().post(new FMLCommonSetupEvent());
            // This stub posts client setup on every load, whereas NeoForge posts it only on the
            // physical client.
            mod.getEventBus().post(new FMLClientSetupEvent());
        }
        return MODS;
    }

    /** The ids of the mods a neoforge.mods.toml declares in its [[mods]] sections. */
    public static List<String> modIdsIn(String toml) {
        List<String> ids = new ArrayList<>();
        String section = "";
        for (String line : toml.split("\n")) {
            line = line.trim();
            if (line.startsWith("[")) section = line;
            // Only double-quoted modId values are read. A TOML literal string in single quotes,
            // which NeoForge's parser accepts, yields no id here.
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(line);
            if (section.equals("[[mods]]") && m.find()) ids.add(m.group(1));
        }
        return ids;
    }

    /** The registration events, in the order NeoForge posts them. */
    private static List<Event> registrationEvents() {
        List<Event> events = new ArrayList<>();
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) events.add(new RegisterEvent(registry));
        events.add(new RegisterPayloadHandlersEvent());
        events.add(new net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent());
        events.addAll(List.of(new RegisterGameTestsEvent(), new RegisterCapabilitiesEvent()));
        return events;
    }

    /**
     * The capability providers registered before any mod's: NeoForge's own for vanilla blocks, then those of the
     * stand-in library mods, which have no mod bus here (Create's). Done once.
     */
    private static void registerLibraryCapabilities() {
        if (libraryCapabilitiesRegistered) return;
        libraryCapabilitiesRegistered = true;
        RegisterCapabilitiesEvent event = new RegisterCapabilitiesEvent();
        CapabilityHooks.registerVanillaProviders(event);
        AllBlockEntityTypes.registerCapabilities(event);
    }

    private static ModContainer construct(String modId, Class<?> modClass) {
        EventBus bus = new EventBus();
        ModContainer container = new ModContainer(modId, bus);
        try {
            for (Constructor<?> c : modClass.getConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Only the mod's event bus and its container are supplied. A Dist parameter,
                    // which NeoForge accepts, makes this stub throw.
                    args[i] = types[i].isInstance(bus) ? bus : types[i].isInstance(container) ? container : null;
                    if (args[i] == null) throw new IllegalStateException("Unsupported @Mod constructor parameter " + types[i]);
                }
                c.newInstance(args);
                return container;
            }
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e);
        }
        throw new IllegalStateException("No public constructor in " + modClass);
    }

    /** Scans the classes beside the mod's toml for the one annotated @Mod(modId). */
    private static Class<?> modClass(URL toml, String modId) throws IOException {
        String url = toml.toString();
        String rootUrl = url.substring(0, url.length() - MODS_TOML.length());
        Path root;
        FileSystem jar = null;
        try {
            if (rootUrl.startsWith("jar:")) {
                jar = FileSystems.newFileSystem(URI.create(rootUrl.substring(0, rootUrl.length() - 2)), Map.of());
                root = jar.getPath("/");
            } else {
                root = Path.of(new URI(rootUrl));
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                if (!bytes.contains(MOD_ANNOTATION)) continue;
                String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                Class<?> c = Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader());
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) return c;
            }
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        } finally {
            if (jar != null) jar.close();
        }
        throw new IllegalStateException("No @Mod(\"" + modId + "\") class beside " + toml);
    }
}
