// Stand-in for Forge's mod loading.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.MinecraftForge;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class ModLoader {
    public static void loadMods() throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            List<Object> modIds = new TomlParser().parse(url).<List<Config>>get("mods").stream().map(mod -> mod.get("modId")).toList();
            List<Class<?>> subscribers = new ArrayList<>();
            for (Path file : Files.walk(Path.of(url.toURI()).getParent().getParent()).filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                String name = node.name.replace('/', '.');
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    List<Object> values = annotation.values;
                    if (annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod;") && modIds.contains(values.get(1))) {
                        Class.forName(name, true, loader).getConstructor().newInstance();
                    } else if (annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;") && modIds.contains(values.get(values.indexOf("modid") + 1))
                            && values.stream().noneMatch(value -> value instanceof String[] bus && bus[1].equals("MOD"))) {
                        // Subscribers that name the MOD bus are skipped here, while Forge
                        // registers them on the mod's own event bus. Only the rest are registered,
                        // on MinecraftForge.EVENT_BUS.
                        subscribers.add(Class.forName(name, true, loader));
                    }
                }
            }
            subscribers.forEach(MinecraftForge.EVENT_BUS::register);
        }
    }
}
