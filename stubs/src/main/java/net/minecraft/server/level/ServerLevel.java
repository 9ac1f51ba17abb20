// Stand-in for Minecraft's ServerLevel: a level with its SavedData storage and the block tags of
// its data pack. A new level over the same saved map is the same world after a restart.
package net.minecraft.server.level;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;

    /**
     * @param saved    the world's saved data by name, which save() writes and a new level reads
     * @param dataPack a data pack folder whose data/<ns>/tags/block/<path>.json files are bound
     *                 to the blocks, or null for none
     */
    public ServerLevel(Map<String, CompoundTag> saved, Path dataPack) {
        this.dataStorage = new DimensionDataStorage(saved);
        for (Block block : BuiltInRegistries.BLOCK.values()) block.tags.clear();
        if (dataPack != null) loadBlockTags(dataPack.resolve("data"));
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public void save() {
        dataStorage.save();
    }

    /** {"values": ["minecraft:barrel", ...]} at data/<ns>/tags/block/<path>.json tags those blocks. */
    private static void loadBlockTags(Path data) {
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> walk = Files.walk(data)) {
            for (Path file : walk.filter(p -> p.toString().endsWith(".json")).toList()) {
                Path rel = data.relativize(file);
                if (rel.getNameCount() < 4 || !rel.getName(1).toString().equals("tags")
                        || !rel.getName(2).toString().equals("block")) continue;
                String path = rel.subpath(3, rel.getNameCount()).toString().replace('\\', '/');
                TagKey<Block> tag = new TagKey<>(ResourceLocation.fromNamespaceAndPath(
                        rel.getName(0).toString(), path.substring(0, path.length() - ".json".length())));
                try (Reader reader = Files.newBufferedReader(file)) {
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(value.getAsString()));
                        if (block != null && block != Blocks.AIR) block.tags.add(tag);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
