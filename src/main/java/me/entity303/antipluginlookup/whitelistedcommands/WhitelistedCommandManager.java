/*
 * Builds the whitelist once from a settings section: every command key becomes a
 * WhitelistedCommand, and every key of its Arguments section becomes a WhitelistedArgument, in the
 * order getKeys returns them. The list is filled only in the constructor, and the lookups read it
 * either whole or filtered by typed text.
 */
package me.entity303.antipluginlookup.whitelistedcommands;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Holds the whitelisted commands of the WhitelistedCommands settings: a section per command name,
 * written without "/", with its arguments in an Arguments section.
 */
public class WhitelistedCommandManager {

    private final List<WhitelistedCommand> whitelistedCommands = new ArrayList<>();

    public WhitelistedCommandManager(final ConfigurationSection commands) {
        // A null section leaves the whitelist empty.
        if (commands == null) return;
        for (final String name : commands.getKeys(false)) {
            final ConfigurationSection command = commands.getConfigurationSection(name);
            final ConfigurationSection arguments = command.getConfigurationSection("Arguments");
            final List<WhitelistedArgument> whitelistedArguments = new ArrayList<>();
            // A command without an Arguments section gets an empty argument list, so its
            // hasArguments is false.
            if (arguments != null) for (final String argumentName : arguments.getKeys(false)) {
                final ConfigurationSection argument = arguments.getConfigurationSection(argumentName);
                whitelistedArguments.add(new WhitelistedArgument(argumentName, argument.getInt("Count"), argument.getString("Permission"), argument.getBoolean("PermissionNeeded"), argument.getStringList("Worlds")));
            }
            // The "/" is added here so names compare directly with typed text such as "/wa".
            this.whitelistedCommands.add(new WhitelistedCommand("/" + name, command.getString("Permission"), command.getBoolean("PermissionNeeded"), command.getStringList("Worlds"), command.getBoolean("BlockArguments"), whitelistedArguments));
        }
    }

    public List<WhitelistedCommand> getWhitelistedCommands() {
        return this.whitelistedCommands;
    }

    /**
     * The commands whose name, "/" included, starts with the text, ignoring case.
     */
    public List<WhitelistedCommand> getWhitelistedCommands(final String text) {
        // With text "/WA", the name "/warp" starts with the lowercased "/wa" and is kept; empty
        // text keeps every command.
        return this.whitelistedCommands.stream().filter(command -> command.getCommand().toLowerCase().startsWith(text.toLowerCase())).collect(Collectors.toList());
    }
}
