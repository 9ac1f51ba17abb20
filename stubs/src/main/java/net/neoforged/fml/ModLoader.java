// Stand-in for the FML loader: reads each META-INF/neoforge.mods.toml on the class path, builds
// the @Mod class with its own event bus and ModContainer, registers the mod's
// @EventBusSubscriber(bus = MOD) classes for the running Dist, and posts the registration events.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    private ModLoader() {}

    /** Loads every mod found on the class path; returns their containers by mod id. */
    public static Map<String, ModContainer> load(Dist dist, Path gameDir) throws Exception {
        Map<String, ModContainer> mods = new LinkedHashMap<>();
        Language.load("minecraft");
        Map<String, URL> tomls = new LinkedHashMap<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources(MODS_TOML))) {
            tomls.putIfAbsent(url.toString(), url);
        }
        for (URL url : tomls.values()) {
            List<Class<?>> annotated = annotatedClasses(rootOf(url));
            for (Config entry : new TomlParser().parse(url).<List<Config>>get("mods")) {
                String modId = entry.get("modId");
                ModContainer container = new ModContainer(modId, gameDir);
                IEventBus bus = BusBuilder.builder().build();
                Language.load(modId);
                for (Class<?> c : annotated) {
                    EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                    // Only MOD-bus subscribers are registered here, each on its own mod's bus. FML
                    // also registers GAME-bus subscribers on NeoForge's game event bus, which is
                    // skipped here.
                    if (sub != null && sub.bus() == EventBusSubscriber.Bus.MOD
                            && (sub.modid().isEmpty() || sub.modid().equals(modId))
                            && Arrays.asList(sub.value()).contains(dist)) {
                        bus.register(c);
                    }
                }
                for (Class<?> c : annotated) {
                    Mod mod = c.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) {
                        // Only a constructor that takes exactly (IEventBus, ModContainer) is
                        // found, whereas NeoForge accepts other parameter sets, such as one with a
                        // Dist. A missing constructor or one that throws makes load itself throw.
                        c.getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, container);
                    }
                }
                // FML posts these registration events at their own later lifecycle stages, but
                // here each mod gets them on its own bus right after it is built.
                bus.post(new RegisterPayloadHandlersEvent());
                if (dist == Dist.CLIENT) {
                    bus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().keyMappings));
                }
                mods.put(modId, container);
            }
        }
        return mods;
    }

    private static Path rootOf(URL toml) throws Exception {
        URI uri = toml.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException alreadyOpen) {
                // the jar was opened by an earlier load
            }
        }
        return Path.of(uri).getParent().getParent();
    }

    /** Classes under root that carry @Mod or @EventBusSubscriber, found without loading the rest. */
    private static List<Class<?>> annotatedClasses(Path root) throws Exception {
        List<Class<?>> found = new ArrayList<>();
        List<Path> classes;
        try (Stream<Path> walk = Files.walk(root)) {
            classes = walk.filter(p -> p.toString().endsWith(".class")).toList();
        }
        for (Path p : classes) {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(p)).accept(node, ClassReader.SKIP_CODE);
            if (node.visibleAnnotations == null) continue;
            for (AnnotationNode a : node.visibleAnnotations) {
                if (a.desc.equals("Lnet/neoforged/fml/common/Mod;")
                        || a.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) {
                    found.add(Class.forName(node.name.replace('/', '.'), false, ModLoader.class.getClassLoader()));
                    break;
                }
            }
        }
        return found;
    }
}
