/*
 * Rewrites the command list the server sends to a player. Players without the tab-complete
 * permission get an empty list. If the tab whitelist is on, they instead get the whitelisted
 * commands that apply to their world and permissions.
 */
package me.entity303.antipluginlookup.newerversions;

import java.util.ArrayList;
import java.util.Collection;

import me.entity303.antipluginlookup.main.AntiPluginLookUp;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandSendEvent;

public class PlayerCommandSendListener implements Listener {

    @EventHandler
    public void onPlayerCommandSend(PlayerCommandSendEvent e) {
        // Players with the bypass permission keep the server's full command list untouched.
        if (!e.getPlayer().hasPermission("antipluginlookup.allow.tabcomplete")) {
            // Clearing first means that, with the whitelist off, the player sees no commands at
            // all.
            e.getCommands().clear();
            if (AntiPluginLookUp.isTabWhitelistActive()) e.getCommands().addAll(getCommands(e.getPlayer()));
        }

    }

    /**
     * Builds the visible command names from the whitelist manager, with the first "/" removed, so
     * "/spawn" becomes "spawn" to match how the event lists commands.
     */
    private Collection<String> getCommands(Player player) {
        Collection<String> commands = new ArrayList<>();
        AntiPluginLookUp.getWhitelistedCommandManager().getWhitelistedCommands().forEach(command -> {
            // Global entries skip the world check entirely; the permission rule is the same in
            // both branches.
            if (command.isGlobal()) {
                if (command.isPermissionNeeded()) {
                    if (player.hasPermission(command.getPermission()))
                        commands.add(command.getCommand().replaceFirst("/", ""));
                } else commands.add(command.getCommand().replaceFirst("/", ""));

            } else if (command.getWorlds().contains(player.getWorld().getName().toLowerCase())) {
                // The world name is lowercased before the lookup, so world lists only match if
                // they are stored in lowercase.
                if (command.isPermissionNeeded()) {
                    if (player.hasPermission(command.getPermission()))
                        commands.add(command.getCommand().replaceFirst("/", ""));
                } else commands.add(command.getCommand().replaceFirst("/", ""));
            }
        });
        return commands;
    }
}
