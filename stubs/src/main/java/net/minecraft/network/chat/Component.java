// Stand-in for Minecraft's Component (not the game): a translatable text, shown in en_us from the loaded mods'
// assets/<modid>/lang/en_us.json, or as its bare key where none has it.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minecraftforge.fml.ModList;

public class Component {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    /** translatable */
    public static Component m_237115_(String key) {
        return new Component(key, new Object[0]);
    }

    /** translatable, with arguments for its %s */
    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args);
    }

    @Override
    public String toString() {
        if (TRANSLATIONS.isEmpty()) {
            for (String mod : ModList.get().mods) {
                URL url = Component.class.getClassLoader().getResource("assets/" + mod + "/lang/en_us.json");
                if (url != null) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        TRANSLATIONS.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            }
        }
        // Gives the en_us text with its arguments filled in, while Minecraft's Component.toString
        // shows the translation key and arguments rather than translated text.
        return String.format(TRANSLATIONS.getOrDefault(key, key), args);
    }
}
