// Stand-in for FML's ModContainer: a loaded mod's id, and its configs read from <game dir>/config.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final Path gameDir;

    public ModContainer(String modId, Path gameDir) {
        this.modId = modId;
        this.gameDir = gameDir;
    }

    public String getModId() {
        return modId;
    }

    /** Loads config/<modid>-<type>.toml when it is there, else the spec's defaults. */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        Path file = gameDir.resolve("config")
                .resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        // FML loads later, and writes a default file when none exists. Here the file is read at
        // once and nothing is written; a missing file gives null, so every value takes its
        // default.
        UnmodifiableConfig config = null;
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                config = new TomlParser().parse(reader);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
        spec.acceptConfig(config);
    }
}
