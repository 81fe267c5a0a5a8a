// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void load(File file) throws IOException {
        Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
        if (loaded != null) {
            values.putAll(loaded);
        }
    }

    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), new Yaml().dump(values));
    }

    // Kept, and saved, as the value while the path holds none.
    public void addDefault(String path, Object value) {
        // In Bukkit, defaults live apart from values and are saved only with copyDefaults on; here
        // they become values.
        values.putIfAbsent(path, value);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public List<String> getStringList(String path) {
        return new ArrayList<>((List<String>) values.getOrDefault(path, List.of()));
    }
}
