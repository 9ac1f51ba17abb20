// Stand-in for Minecraft's Language: en_us strings read from assets/<ns>/lang/en_us.json on the
// class path; a missing key shows as itself.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> STRINGS = new HashMap<>();

    private Language() {}

    /**
     * Only this namespace's en_us files are read, and only when called, unlike the game, which
     * loads every namespace through its resource packs.
     */
    public static void load(String namespace) {
        try {
            String path = "assets/" + namespace + "/lang/en_us.json";
            for (URL url : Collections.list(Language.class.getClassLoader().getResources(path))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                        STRINGS.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Static here, where the game calls this on Language.getInstance().
     */
    public static String getOrDefault(String key) {
        return STRINGS.getOrDefault(key, key);
    }
}
