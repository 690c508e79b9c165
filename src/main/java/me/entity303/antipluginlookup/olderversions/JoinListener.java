/*
 * On each join, asks the plugin's tab blocker to hook the joining player.
 */
package me.entity303.antipluginlookup.olderversions;

import me.entity303.antipluginlookup.main.AntiPluginLookUp;

import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    private final AntiPluginLookUp plugin;

    public JoinListener(AntiPluginLookUp plugin) {
        this.plugin = plugin;
    }

    public AntiPluginLookUp getPlugin() {
        return plugin;
    }

    @EventHandler
    public void onLogin(PlayerJoinEvent e) {
        // With no tab blocker configured, the listener unregisters itself, so later joins skip
        // this check.
        if(getPlugin().getTabBlocker() == null)HandlerList.unregisterAll(this);
        else getPlugin().getTabBlocker().inject(e.getPlayer());
    }
}
