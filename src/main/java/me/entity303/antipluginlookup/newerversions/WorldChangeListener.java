/*
 * Refreshes a player's command list after a world change, so PlayerCommandSendListener filters it
 * again against the new world's whitelist.
 */
package me.entity303.antipluginlookup.newerversions;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class WorldChangeListener implements Listener {

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent e) {
        // Any exception from the refresh is ignored, so the world change goes ahead regardless.
        try {
            e.getPlayer().updateCommands();
        }   catch (Exception ignored) {}
    }
}
