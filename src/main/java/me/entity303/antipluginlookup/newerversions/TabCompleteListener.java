/*
 * Handles tab completion for players on newer servers when they lack the bypass permission. It
 * splits the typed buffer into the command and the argument being completed. It then offers online
 * player names, or the whitelist's arguments when the command blocks arguments. Console and other
 * non-player senders are left alone.
 */
package me.entity303.antipluginlookup.newerversions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.entity303.antipluginlookup.main.AntiPluginLookUp;
import me.entity303.antipluginlookup.whitelistedcommands.WhitelistedCommand;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.TabCompleteEvent;

public class TabCompleteListener implements Listener {

    private final AntiPluginLookUp plugin;

    public TabCompleteListener(AntiPluginLookUp plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onTabComplete(TabCompleteEvent e) {
        if (!e.getSender().hasPermission("antipluginlookup.allow.tabcomplete")) {
            if (e.getSender() instanceof Player) {
                if (!AntiPluginLookUp.isTabWhitelistActive()) {
                    // With the whitelist off, every argument completion is replaced by matching
                    // player names, whatever the command.
                    String buffer = e.getBuffer();
                    String commandName = buffer.split(" ")[0];
                    int count = buffer.split(" ").length;
                    // String.split drops trailing empty strings. So "/tp Al" gives 2 parts, count
                    // becomes 1 and the argument is "Al". "/tp " gives 1 part, count stays 1 and
                    // the argument is "".
                    if (!buffer.endsWith(" ")) count = count - 1;
                    String argument;
                    if (buffer.split(" ").length > count) argument = buffer.split(" ")[count];
                    else argument = "";
                    // An empty argument is passed as null so that all online names are listed.
                    e.setCompletions(new ArrayList<>(playerNames(argument.equalsIgnoreCase("") ? null : argument)));
                } else {
                       String buffer = e.getBuffer();
                       String command = buffer.split(" ")[0];
                       int count = buffer.split(" ").length;
                       if (!buffer.endsWith(" ")) count = count - 1;
                       String argument;
                       if (buffer.split(" ").length > count) argument = buffer.split(" ")[count];
                       else argument = "";
                       // The lookup uses the raw first token, slash included, as typed by the
                       // player.
                       WhitelistedCommand whitelistedCommand = plugin.getTabCompleteSender().getWhitelistedCommand(command);
                       // If the command is not whitelisted, only player names are offered. If it
                       // is whitelisted without blocking arguments, no branch applies and the
                       // server's own completions stay.
                       if(whitelistedCommand == null) e.setCompletions(new ArrayList<>(playerNames(argument.equalsIgnoreCase("") ? null : argument)));
                       else if(whitelistedCommand.isBlockArguments())e.setCompletions(Arrays.asList(plugin.getTabCompleteSender().getArguments((Player) e.getSender(), command, argument, count)));

                }
            }
        }
    }

    /**
     * Matches names by case-insensitive prefix and returns them with their original case; null
     * returns every online player.
     */
    public List playerNames(String name) {
        List playersNames = new ArrayList();
        if (name == null) {
            playersNames.addAll(Bukkit.getOnlinePlayers().stream().map(HumanEntity::getName).collect(Collectors.toList()));
            return playersNames;
        } else {
            playersNames.addAll(Bukkit.getOnlinePlayers().stream().filter(player -> player.getName().toLowerCase().startsWith(name.toLowerCase())).map(HumanEntity::getName).collect(Collectors.toList()));
            return playersNames;
        }
    }
}
