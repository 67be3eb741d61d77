// Stand-in for Minecraft's net.minecraft.locale.Language: en_us translations read from every loaded mod's lang file.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = load();
        return instance;
    }

    private static Language load() {
        Language language = new Language();
        try {
            // Only the lang files of mods named in neoforge.mods.toml files are read, while the
            // game's own table also holds the vanilla en_us keys.
            Enumeration<URL> files = Language.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (files.hasMoreElements()) {
                String toml = new String(files.nextElement().openStream().readAllBytes(), StandardCharsets.UTF_8);
                for (String modId : net.neoforged.fml.ModLoader.modIdsIn(toml)) language.read("assets/" + modId + "/lang/en_us.json");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return language;
    }

    private void read(String path) throws IOException {
        URL url = Language.class.getClassLoader().getResource(path);
        if (url == null) return;
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            json.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }

    public boolean has(String key) { return entries.containsKey(key); }
}
