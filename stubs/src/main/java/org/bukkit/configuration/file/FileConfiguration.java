/*
 * Stand-in for the Bukkit API's FileConfiguration: settings read from YAML, used for each of their
 * sections too. A path is one key of this section; keys are read as text, in file order.
 */
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

public class FileConfiguration implements ConfigurationSection {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public FileConfiguration(Map<?, ?> values) {
        if (values != null) values.forEach((key, value) -> this.values.put(String.valueOf(key), value));
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        // Ignores deep and returns the live key set, while Bukkit adds nested dotted paths for
        // true and returns a copy.
        return this.values.keySet();
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        final Object value = this.values.get(path);
        return value instanceof Map ? new FileConfiguration((Map<?, ?>) value) : null;
    }

    @Override
    public String getString(String path) {
        final Object value = this.values.get(path);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(this.values.get(path));
    }

    @Override
    public int getInt(String path) {
        final Object value = this.values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public List<String> getStringList(String path) {
        final List<String> list = new ArrayList<>();
        final Object value = this.values.get(path);
        // Converts every element to text, while Bukkit keeps only strings and primitive wrappers.
        if (value instanceof List) for (Object element : (List<?>) value) list.add(String.valueOf(element));
        return list;
    }
}
