/*
 * Stand-in for the Bukkit API's JavaPlugin: takes its name from the plugin.yml beside its class,
 * keeps its data in plugins/<name>/ under the current folder and its settings in config.yml there.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

    private final File dataFolder;
    private FileConfiguration config;

    public JavaPlugin() {
        final Map<String, Object> description = new Yaml().load(this.getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        this.dataFolder = new File("plugins", (String) description.get("name"));
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    /**
     * Copies the config.yml of the plug-in's jar into its data folder, unless one is there.
     */
    public void saveDefaultConfig() {
        final File file = new File(this.dataFolder, "config.yml");
        if (file.exists()) return;
        this.dataFolder.mkdirs();
        try (InputStream defaults = this.getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(defaults, file.toPath());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * Reads config.yml from the data folder on first use.
     */
    public FileConfiguration getConfig() {
        // A missing config.yml throws here, whereas Bukkit returns an empty config backed by the
        // jar's defaults.
        if (this.config == null) try (InputStream input = new FileInputStream(new File(this.dataFolder, "config.yml"))) {
            this.config = new FileConfiguration(new Yaml().load(input));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return this.config;
    }
}
