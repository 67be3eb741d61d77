// Stand-in for JEI's PluginLoader: constructs the @JeiPlugin classes beside each mod's neoforge.mods.toml and keeps what they register.
package mezz.jei.library.load;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;

public final class PluginLoader {
    private static final List<IModPlugin> PLUGINS = new ArrayList<>();
    private static final Map<ResourceLocation, IRecipeCategory<?>> CATEGORIES = new LinkedHashMap<>();
    private static final Map<ResourceLocation, List<Object>> RECIPES = new HashMap<>();
    private static final Map<ResourceLocation, List<ItemStack>> CATALYSTS = new HashMap<>();

    private PluginLoader() {}

    // Loads the mods, then registers every plugin's categories, then their recipes and catalysts; once.
    public static synchronized List<IModPlugin> load() {
        if (!PLUGINS.isEmpty()) return PLUGINS;
        ModLoader.load();
        try {
            // This stub finds plugins by reading each class file for the JeiPlugin descriptor; JEI
            // on NeoForge finds them through the mod loader's annotation scan data.
            for (URL toml : Collections.list(PluginLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                        if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lmezz/jei/api/JeiPlugin;")) continue;
                        String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                        Class<?> c = Class.forName(name.substring(0, name.length() - 6));
                        if (c.isAnnotationPresent(JeiPlugin.class)) PLUGINS.add((IModPlugin) c.getConstructor().newInstance());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Loading JEI plugins failed", e);
        }
        // This stub runs only the category, recipe and catalyst steps of each plugin; JEI's loader
        // also runs the others, such as ingredients and GUI handlers.
        PLUGINS.forEach(p -> p.registerCategories(categories -> {
            for (IRecipeCategory<?> c : categories) CATEGORIES.put(c.getRecipeType().getUid(), c);
        }));
        IRecipeRegistration recipes = new IRecipeRegistration() {
            @Override
            public <T> void addRecipes(RecipeType<T> type, List<T> list) {
                RECIPES.computeIfAbsent(type.getUid(), k -> new ArrayList<>()).addAll(list);
            }
        };
        PLUGINS.forEach(p -> p.registerRecipes(recipes));
        PLUGINS.forEach(p -> p.registerRecipeCatalysts((stack, types) -> {
            for (RecipeType<?> type : types) CATALYSTS.computeIfAbsent(type.getUid(), k -> new ArrayList<>()).add(stack);
        }));
        return PLUGINS;
    }

    public static Collection<IRecipeCategory<?>> categories() { return CATEGORIES.values(); }

    @SuppressWarnings("unchecked")
    public static <T> List<T> recipes(RecipeType<T> type) { return (List<T>) RECIPES.getOrDefault(type.getUid(), List.of()); }

    public static List<ItemStack> catalysts(RecipeType<?> type) { return CATALYSTS.getOrDefault(type.getUid(), List.of()); }
}
