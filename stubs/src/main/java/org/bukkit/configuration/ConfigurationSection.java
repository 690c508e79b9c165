/*
 * Stand-in for the Bukkit API's ConfigurationSection.
 */
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);

    ConfigurationSection getConfigurationSection(String path);

    String getString(String path);

    boolean getBoolean(String path);

    int getInt(String path);

    List<String> getStringList(String path);
}
