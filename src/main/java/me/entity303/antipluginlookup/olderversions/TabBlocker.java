/*
 * Base for the tab blockers that hook one player at a time. It only holds the plugin, so
 * subclasses can reach its services.
 */
package me.entity303.antipluginlookup.olderversions;

import me.entity303.antipluginlookup.main.AntiPluginLookUp;

import org.bukkit.entity.Player;

public abstract class TabBlocker {

    private final AntiPluginLookUp plugin;

    public TabBlocker(AntiPluginLookUp plugin) {
        this.plugin = plugin;
    }

    public AntiPluginLookUp getPlugin() {
        return plugin;
    }

    /**
     * Called on join for each player; implementations install the per-player hook.
     */
    public abstract void inject(Player player);
}
