/*
 * Starts the plug-in: it reads the whitelist switch and the whitelisted commands into static
 * fields that the static getters expose, then chooses a tab-complete sender and a packet filter
 * from the server's package version and registers the listeners. Settings are read before any
 * listener is registered, and the blocked commands are read once per enable into a list handed to
 * BlockedCommandListener. Pre-1.13 versions get the join listener and the blocked-command listener
 * only. Every other version string, including an unknown or empty one, also gets the command-list,
 * tab-complete and world-change listeners.
 */
package me.entity303.antipluginlookup.main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.entity303.antipluginlookup.blockedcommands.BlockedCommand;
import me.entity303.antipluginlookup.blockedcommands.BlockedCommandListener;
import me.entity303.antipluginlookup.newerversions.PlayerCommandSendListener;
import me.entity303.antipluginlookup.newerversions.TabCompleteListener;
import me.entity303.antipluginlookup.newerversions.WorldChangeListener;
import me.entity303.antipluginlookup.olderversions.JoinListener;
import me.entity303.antipluginlookup.olderversions.TabBlocker;
import me.entity303.antipluginlookup.olderversions.TabBlocker_Reflections;
import me.entity303.antipluginlookup.olderversions.TabBlocker_v1_10_R1;
import me.entity303.antipluginlookup.olderversions.TabBlocker_v1_11_R1;
import me.entity303.antipluginlookup.olderversions.TabBlocker_v1_12_R1;
import me.entity303.antipluginlookup.olderversions.TabBlocker_v1_8_R3;
import me.entity303.antipluginlookup.olderversions.TabBlocker_v1_9_R1;
import me.entity303.antipluginlookup.olderversions.TabBlocker_v1_9_R2;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender_Reflections;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender_v1_10_R1;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender_v1_11_R1;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender_v1_12_R1;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender_v1_13_R1;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender_v1_13_R2;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender_v1_14_R1;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender_v1_15_R1;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender_v1_16_R1;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender_v1_16_R2;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender_v1_17_R1;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender_v1_18_R1;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender_v1_8_R3;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender_v1_9_R1;
import me.entity303.antipluginlookup.tabcompletesender.TabCompleteSender_v1_9_R2;
import me.entity303.antipluginlookup.whitelistedcommands.WhitelistedCommandManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

public class AntiPluginLookUp extends JavaPlugin {

    /**
     * The server versions before 1.13, which have no command list to send and no TabCompleteEvent.
     */
    private static final List<String> OLDER_VERSIONS = Arrays.asList("v1_8_R3", "v1_9_R1", "v1_9_R2", "v1_10_R1", "v1_11_R1", "v1_12_R1");

    /**
     * Copied from the TabWhitelistActive setting on each onEnable; being static, it can be read
     * without a reference to the plug-in.
     */
    private static boolean tabWhitelistActive;
    /**
     * Replaced by a freshly built manager on each onEnable, so it is null until the first enable
     * has run.
     */
    private static WhitelistedCommandManager whitelistedCommandManager;
    private TabCompleteSender tabCompleteSender;
    /**
     * Left null for v1_17_R1 and v1_18_R1, whose cases set no filter; the default branch, taken by
     * any unlisted version, sets a reflection filter.
     */
    private TabBlocker tabBlocker;

    public static boolean isTabWhitelistActive() {
        return tabWhitelistActive;
    }

    public static WhitelistedCommandManager getWhitelistedCommandManager() {
        return whitelistedCommandManager;
    }

    public TabCompleteSender getTabCompleteSender() {
        return this.tabCompleteSender;
    }

    /**
     * Null from 1.17 on, where the player's channel is no longer filtered.
     */
    public TabBlocker getTabBlocker() {
        return this.tabBlocker;
    }

    /**
     * Reads the settings, then picks the sender and the packet filter for the server's version
     * (the fourth segment of its package, as getVersionNumber reads it) and registers the
     * listeners that version has events for.
     */
    @Override
    public void onEnable() {
        // Writes the shipped config.yml only when none exists yet, so getConfig below reads the
        // file on disk.
        this.saveDefaultConfig();
        tabWhitelistActive = this.getConfig().getBoolean("TabWhitelistActive");
        // A missing WhitelistedCommands section arrives as null, which the manager turns into an
        // empty whitelist.
        whitelistedCommandManager = new WhitelistedCommandManager(this.getConfig().getConfigurationSection("WhitelistedCommands"));

        // For a server class in package org.bukkit.craftbukkit.v1_12_R1 the split gives four
        // parts, and index 3 is v1_12_R1; a package with three or fewer parts yields the empty
        // string, which falls to the default branch.
        final String[] serverPackage = Bukkit.getServer().getClass().getPackage().getName().split("\\.");
        final String version = serverPackage.length > 3 ? serverPackage[3] : "";
        // Up to v1_12_R1 each version has its own sender and filter, and v1_13_R1 to v1_16_R2 pair
        // their own sender with the reflection filter. Anything not listed, such as v1_16_R3, uses
        // reflection for both.
        switch (version) {
            case "v1_8_R3":
                this.tabCompleteSender = new TabCompleteSender_v1_8_R3();
                this.tabBlocker = new TabBlocker_v1_8_R3(this);
                break;
            case "v1_9_R1":
                this.tabCompleteSender = new TabCompleteSender_v1_9_R1();
                this.tabBlocker = new TabBlocker_v1_9_R1(this);
                break;
            case "v1_9_R2":
                this.tabCompleteSender = new TabCompleteSender_v1_9_R2();
                this.tabBlocker = new TabBlocker_v1_9_R2(this);
                break;
            case "v1_10_R1":
                this.tabCompleteSender = new TabCompleteSender_v1_10_R1();
                this.tabBlocker = new TabBlocker_v1_10_R1(this);
                break;
            case "v1_11_R1":
                this.tabCompleteSender = new TabCompleteSender_v1_11_R1();
                this.tabBlocker = new TabBlocker_v1_11_R1(this);
                break;
            case "v1_12_R1":
                this.tabCompleteSender = new TabCompleteSender_v1_12_R1();
                this.tabBlocker = new TabBlocker_v1_12_R1(this);
                break;
            case "v1_13_R1":
                this.tabCompleteSender = new TabCompleteSender_v1_13_R1();
                this.tabBlocker = new TabBlocker_Reflections(this);
                break;
            case "v1_13_R2":
                this.tabCompleteSender = new TabCompleteSender_v1_13_R2();
                this.tabBlocker = new TabBlocker_Reflections(this);
                break;
            case "v1_14_R1":
                this.tabCompleteSender = new TabCompleteSender_v1_14_R1();
                this.tabBlocker = new TabBlocker_Reflections(this);
                break;
            case "v1_15_R1":
                this.tabCompleteSender = new TabCompleteSender_v1_15_R1();
                this.tabBlocker = new TabBlocker_Reflections(this);
                break;
            case "v1_16_R1":
                this.tabCompleteSender = new TabCompleteSender_v1_16_R1();
                this.tabBlocker = new TabBlocker_Reflections(this);
                break;
            case "v1_16_R2":
                this.tabCompleteSender = new TabCompleteSender_v1_16_R2();
                this.tabBlocker = new TabBlocker_Reflections(this);
                break;
            case "v1_17_R1":
                this.tabCompleteSender = new TabCompleteSender_v1_17_R1();
                break;
            case "v1_18_R1":
                this.tabCompleteSender = new TabCompleteSender_v1_18_R1();
                break;
            default:
                this.tabCompleteSender = new TabCompleteSender_Reflections();
                this.tabBlocker = new TabBlocker_Reflections(this);
        }

        // Registered for every version, ahead of the version-dependent listeners.
        Bukkit.getPluginManager().registerEvents(new JoinListener(this), this);
        // Tests the same string the switch used, so an unknown or empty version counts as newer
        // and gets these three listeners; v1_16_R3, for one, is not in the list.
        if (!OLDER_VERSIONS.contains(version)) {
            Bukkit.getPluginManager().registerEvents(new PlayerCommandSendListener(), this);
            Bukkit.getPluginManager().registerEvents(new TabCompleteListener(this), this);
            Bukkit.getPluginManager().registerEvents(new WorldChangeListener(), this);
        }
        // The listener keeps the list built here, so later changes to the settings file do not
        // reach it until the next enable.
        Bukkit.getPluginManager().registerEvents(new BlockedCommandListener(this.getBlockedCommands()), this);
    }

    /**
     * Reads the BlockedCommands settings: a section per command name, written without "/".
     */
    private List<BlockedCommand> getBlockedCommands() {
        final List<BlockedCommand> blockedCommands = new ArrayList<>();
        // Null when the settings have no BlockedCommands section; the list then stays empty and
        // the listener cancels nothing.
        final ConfigurationSection commands = this.getConfig().getConfigurationSection("BlockedCommands");
        if (commands != null) for (final String name : commands.getKeys(false)) {
            final ConfigurationSection command = commands.getConfigurationSection(name);
            // The name goes in as written. The listener lowercases it and adds "/", and it
            // compares the Worlds entries with the lowercased world name, so the ver entry with
            // Worlds [nether] blocks a player in the world Nether.
            blockedCommands.add(new BlockedCommand(name, command.getString("Permission"), command.getString("Message"), command.getBoolean("SendMessage"),
                    command.getBoolean("Bukkit"), command.getBoolean("Minecraft"), command.getBoolean("Advertisement"), command.getStringList("Worlds")));
        }
        return blockedCommands;
    }
}
