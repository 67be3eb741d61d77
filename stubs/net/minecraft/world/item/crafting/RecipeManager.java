// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager: the recipes read from data/<ns>/recipe/**.json.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecipeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);
    private final Map<ResourceLocation, RecipeHolder<?>> recipes = new TreeMap<>();

    /** Reads every recipe file in the class path's data folders whose "type" names a registered serializer. */
    public void load() {
        recipes.clear();
        try {
            for (URL url : Collections.list(RecipeManager.class.getClassLoader().getResources("data"))) {
                // Only data folders on disk are read here, so those inside jars are skipped;
                // Minecraft reads recipes from every data pack.
                if (!url.getProtocol().equals("file")) continue;
                Path data = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(data)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        Path rel = data.relativize(file);
                        String path = rel.toString();
                        if (rel.getNameCount() > 2 && rel.getName(1).toString().equals("recipe") && path.endsWith(".json"))
                            read(ResourceLocation.fromNamespaceAndPath(rel.getName(0).toString(),
                                    rel.subpath(2, rel.getNameCount()).toString().replaceAll("\\.json$", "")), file);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private void read(ResourceLocation id, Path file) throws IOException {
        try {
            Map<String, JsonElement> json = JsonOps.INSTANCE.getMap(JsonParser.parseString(Files.readString(file))).getOrThrow();
            Optional<RecipeSerializer<?>> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getOptional(ResourceLocation.parse(json.get("type").getAsString()));
            // An unknown type is skipped without a log here, while Minecraft logs it as a parsing
            // error; NeoForge load conditions in the file are also not checked here.
            if (serializer.isPresent()) recipes.put(id, new RecipeHolder<Recipe<?>>(id, serializer.get().codec().read(JsonOps.INSTANCE, json).getOrThrow()));
        } catch (RuntimeException e) {
            LOGGER.error("Parsing error loading recipe {}: {}", id, e.getMessage());
        }
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return getAllRecipesFor(type).stream().filter(holder -> holder.value().matches(input, level)).findFirst();
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return recipes.values().stream().filter(holder -> holder.value().getType() == type).map(holder -> (RecipeHolder<T>) holder).toList();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return Optional.ofNullable(recipes.get(id)); }
}
