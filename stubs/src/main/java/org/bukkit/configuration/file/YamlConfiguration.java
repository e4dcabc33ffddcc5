// Stands in for the Paper API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    private final Map<?, ?> root;

    private YamlConfiguration(Map<?, ?> root) {
        this.root = root;
    }

    // A missing file gives an empty configuration.
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.isFile()) {
            return new YamlConfiguration(Map.of());
        }
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return new YamlConfiguration(new Yaml().load(reader) instanceof Map<?, ?> map ? map : Map.of());
        } catch (IOException e) {
            // Bukkit logs read and parse failures and returns an empty configuration instead of
            // throwing.
            throw new UncheckedIOException(e);
        }
    }

    public String getString(String path) {
        return getString(path, null);
    }

    // A dotted path such as "errors.no_permission" walks down through nested sections.
    public String getString(String path, String def) {
        Object value = this.root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value == null || value instanceof Map ? def : value.toString();
    }
}
