/*
 * Works out which commands, command arguments and player names a player may be offered as tab
 * completions, using the whitelist held by the plugin's command manager. A command or argument
 * passes only when it is global or lists the player's world, and when it needs no permission or
 * the player holds it. The four send methods do nothing in this class; subclasses override them to
 * turn the string arrays from getCommands and getArguments into a completion packet. The lookup
 * methods read the manager's list on every call and keep no state of their own.
 */
package me.entity303.antipluginlookup.tabcompletesender;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.entity303.antipluginlookup.main.AntiPluginLookUp;
import me.entity303.antipluginlookup.whitelistedcommands.WhitelistedArgument;
import me.entity303.antipluginlookup.whitelistedcommands.WhitelistedCommand;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;

public class TabCompleteSender {

    /**
     * Does nothing here, like the other three send methods below, so a subclass must override it
     * before any completion reaches the client.
     */
    public void sendTabComplete(Player player) {
    }

    public void sendCustomTabComplete(Player player, String[] tabList) {


    }

    public void sendTabComplete(Player player, String command) {
    }

    public void sendTabCompleteArguments(Player player, String command, String argument, int count) {
    }

    /**
     * Builds suggestions for the argument at position count of command, where argument is the text
     * typed so far. Typed text filters by a case-insensitive prefix, and when no argument of the
     * command passes, online player names are returned instead. Example: with "give" and "set"
     * both allowed at count 1, typing "gi" yields [give], while typing "xy" matches nothing and
     * yields [give, set]. The result can be empty only when no player is online.
     */
    public String[] getArguments(Player player, String command, String argument, int count) {

        WhitelistedCommand whitelistedCommand = this.getWhitelistedCommand(command);

        // Unknown command: suggest online player names, matching ones first, otherwise all of them
        if (whitelistedCommand == null) {
            // The prefix match ignores case, so a typed "AB" matches a name starting with "ab".
            // When no name matches, every online name is offered instead.
            List<String> playerlist = Bukkit.getOnlinePlayers().stream().map(HumanEntity::getName).filter(name -> name.toLowerCase().startsWith(argument.toLowerCase())).collect(Collectors.toList());
            if (playerlist.isEmpty())
                Bukkit.getOnlinePlayers().stream().map(HumanEntity::getName).forEach(playerlist::add);
            return playerlist.toArray(new String[0]);
        }

        List<WhitelistedArgument> whitelistedArgumentList = new ArrayList<>();
        // Stays empty when the command has no arguments, which leads straight to the player-name
        // fallback at the end.
        List<String> arguments = new ArrayList<>();

        if (whitelistedCommand.hasArguments()) {
            for (WhitelistedArgument whitelistedArgument : whitelistedCommand.getWhitelistedArguments()) {
                if (whitelistedArgument == null)
                    continue;
                // An empty or single-space argument means nothing has been typed yet, so every
                // argument at this position is a candidate and no prefix test is made.
                if ("".equalsIgnoreCase(argument) || " ".equalsIgnoreCase(argument)) {
                    // Only arguments at this position that need no permission, or whose permission
                    // the player holds, are considered; one is added when it is global or its world
                    // list holds the player's world.
                    if (whitelistedArgument.getCount() == count && (!whitelistedArgument.isPermissionNeeded() || player.hasPermission(whitelistedArgument.getPermission()))) {
                        // The player's world name is lowercased before the lookup, so a world
                        // entry only matches in that lowercase form.
                        if (whitelistedArgument.isGlobal()) {
                            whitelistedArgumentList.add(whitelistedArgument);
                            continue;
                        } else if (whitelistedArgument.getWorlds().contains(player.getWorld().getName().toLowerCase())) {
                            whitelistedArgumentList.add(whitelistedArgument);
                            continue;
                        } else if (!player.hasPermission(whitelistedArgument.getPermission()))
                            continue;
                        if (whitelistedArgument.isGlobal()) {
                            whitelistedArgumentList.add(whitelistedArgument);
                        } else if (whitelistedArgument.getWorlds().contains(player.getWorld().getName().toLowerCase())) {
                            whitelistedArgumentList.add(whitelistedArgument);
                        }
                    }
                } else {
                    // Applies the same checks as the branch above, plus a case-insensitive prefix
                    // test on the argument text; for example, a typed "RE" keeps "reload".
                    if (whitelistedArgument.getArgument().toLowerCase().startsWith(argument.toLowerCase())
                            && whitelistedArgument.getCount() == count && (!whitelistedArgument.isPermissionNeeded() || player.hasPermission(whitelistedArgument.getPermission()))) {
                        if (whitelistedArgument.isGlobal()) {
                            whitelistedArgumentList.add(whitelistedArgument);
                            continue;
                        } else if (whitelistedArgument.getWorlds().contains(player.getWorld().getName().toLowerCase())) {
                            whitelistedArgumentList.add(whitelistedArgument);
                            continue;
                        } else if (!player.hasPermission(whitelistedArgument.getPermission()))
                            continue;
                        if (whitelistedArgument.isGlobal()) {
                            whitelistedArgumentList.add(whitelistedArgument);
                        } else if (whitelistedArgument.getWorlds().contains(player.getWorld().getName().toLowerCase())) {
                            whitelistedArgumentList.add(whitelistedArgument);
                        }
                    }
                }
            }

            // Keeps the order of the command's argument list, and any duplicates in that list are
            // kept.
            arguments = whitelistedArgumentList.stream().map(WhitelistedArgument::getArgument).collect(Collectors.toList());
            // Nothing matched the typed prefix: offer every argument allowed at this position
            if (arguments.isEmpty()) {
                // The prefix test is dropped here, but the position, permission and world rules
                // still apply, so this list can still come back empty.
                for (WhitelistedArgument whitelistedArgument : whitelistedCommand.getWhitelistedArguments()) {
                    if (whitelistedArgument.getCount() == count && (!whitelistedArgument.isPermissionNeeded() || player.hasPermission(whitelistedArgument.getPermission()))) {
                        if (whitelistedArgument.isGlobal()) {
                            arguments.add(whitelistedArgument.getArgument());
                            continue;
                        } else if (whitelistedArgument.getWorlds().contains(player.getWorld().getName().toLowerCase())) {
                            arguments.add(whitelistedArgument.getArgument());
                            continue;
                        } else if (!player.hasPermission(whitelistedArgument.getPermission()))
                            continue;
                        if (whitelistedArgument.isGlobal()) {
                            arguments.add(whitelistedArgument.getArgument());
                        } else if (whitelistedArgument.getWorlds().contains(player.getWorld().getName().toLowerCase())) {
                            arguments.add(whitelistedArgument.getArgument());
                        }
                    }
                }
            }
        }

        // Reached when the command has no arguments or none is allowed at this position; the same
        // player-name rule as for unknown commands applies.
        if (arguments.isEmpty()) {
            List<String> playerlist = Bukkit.getOnlinePlayers().stream().map(HumanEntity::getName).filter(name -> name.toLowerCase().startsWith(argument.toLowerCase())).collect(Collectors.toList());
            if (playerlist.isEmpty())
                Bukkit.getOnlinePlayers().stream().map(HumanEntity::getName).forEach(playerlist::add);
            return playerlist.toArray(new String[0]);
        }
        return arguments.toArray(new String[0]);
    }

    /**
     * Returns the names of every whitelisted command the player may see, in the manager's order,
     * or an empty array when none passes.
     */
    public String[] getCommands(Player player) {
        List<WhitelistedCommand> whitelistedCommands = new ArrayList<>();
        for (WhitelistedCommand command : AntiPluginLookUp.getWhitelistedCommandManager().getWhitelistedCommands()) {
            if (command.isGlobal()) {
                if (command.isPermissionNeeded()) {
                    if (player.hasPermission(command.getPermission()))
                        whitelistedCommands.add(command);
                } else
                    whitelistedCommands.add(command);
            } else {
                // For a non-global command the world check runs first, and the permission is
                // tested only when the world matches.
                if (command.getWorlds().contains(player.getWorld().getName().toLowerCase())) {
                    if (command.isPermissionNeeded()) {
                        if (player.hasPermission(command.getPermission()))
                            whitelistedCommands.add(command);
                    } else
                        whitelistedCommands.add(command);
                }
            }
        }
        return whitelistedCommands.stream().map(WhitelistedCommand::getCommand).toArray(String[]::new);
    }

    /**
     * Exact, case-insensitive name match in which the first match wins. Null means the command is
     * not whitelisted, and getArguments then falls back to player names.
     */
    public WhitelistedCommand getWhitelistedCommand(String command) {
        return AntiPluginLookUp.getWhitelistedCommandManager().getWhitelistedCommands().stream().filter(whitelistedCommand -> whitelistedCommand.getCommand().equalsIgnoreCase(command)).findFirst().orElse(null);
    }

    /**
     * Uses the same filter as getCommands(Player), but over the manager's list for the lowercased
     * command text. When nothing passes, it returns the full visible list rather than an empty
     * array.
     */
    public String[] getCommands(Player player, String command) {
        command = command.toLowerCase();
        List<WhitelistedCommand> whitelistedCommands = new ArrayList<>();
        for (WhitelistedCommand cmd : AntiPluginLookUp.getWhitelistedCommandManager().getWhitelistedCommands(command)) {
            if (cmd.isGlobal()) {
                if (cmd.isPermissionNeeded()) {
                    if (player.hasPermission(cmd.getPermission()))
                        whitelistedCommands.add(cmd);
                } else
                    whitelistedCommands.add(cmd);
            } else {
                if (cmd.getWorlds().contains(player.getWorld().getName().toLowerCase())) {
                    if (cmd.isPermissionNeeded()) {
                        if (player.hasPermission(cmd.getPermission()))
                            whitelistedCommands.add(cmd);
                    } else
                        whitelistedCommands.add(cmd);
                }
            }
        }
        List<String> commands = whitelistedCommands.stream().map(WhitelistedCommand::getCommand).collect(Collectors.toList());
        return (commands.size() > 0 ? commands.toArray(new String[0]) : this.getCommands(player));
    }

    /**
     * True when any whitelisted command name starts with the given text, ignoring case; an empty
     * string matches whenever the list is non-empty.
     */
    public boolean isCommand(String command) {
        return AntiPluginLookUp.getWhitelistedCommandManager().getWhitelistedCommands().stream().anyMatch(whitelistedCommand -> whitelistedCommand.getCommand().toLowerCase().startsWith(command.toLowerCase()));
    }
}
