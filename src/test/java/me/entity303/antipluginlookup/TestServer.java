package me.entity303.antipluginlookup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.entity.Player;

/**
 * Starts the stand-in server of a version with this plug-in, loaded from its compiled classes as
 * the server loads a jar, and a config.yml of the test's own.
 */
public class TestServer {

    /**
     * The whitelist on: warp for everyone with four arguments, vip with a permission; spawn with a
     * permission, tp in the world "world" only; pl and ver blocked.
     */
    public static final String CONFIG = String.join("\n",
            "TabWhitelistActive: true",
            "WhitelistedCommands:",
            "  warp: {PermissionNeeded: false, Worlds: [global], BlockArguments: true, Arguments: {",
            "    hub: {Count: 1, PermissionNeeded: false, Worlds: [global]},",
            "    Nether: {Count: 1, PermissionNeeded: false, Worlds: [nether]},",
            "    fast: {Count: 2, PermissionNeeded: false, Worlds: [global]},",
            "    vip: {Count: 1, Permission: use.vip, PermissionNeeded: true, Worlds: [global]}}}",
            "  spawn: {Permission: use.spawn, PermissionNeeded: true, Worlds: [global]}",
            "  tp: {PermissionNeeded: false, Worlds: [world], BlockArguments: false}",
            "BlockedCommands:",
            "  pl: {Permission: allow.pl, Message: No., SendMessage: true, Bukkit: true, Minecraft: false, Advertisement: true, Worlds: [global]}",
            "  ver: {Permission: allow.ver, Message: No., SendMessage: false, Bukkit: false, Minecraft: true, Advertisement: false, Worlds: [nether]}");

    /**
     * The replacement only works while CONFIG holds exactly this line.
     */
    public static final String WHITELIST_OFF = CONFIG.replace("TabWhitelistActive: true", "TabWhitelistActive: false");

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final StandInServer server;

    /**
     * With a null config, the plug-in saves and reads the config.yml it ships.
     */
    public TestServer(final String version, final String config) throws Exception {
        // Resolved against the working directory, where the server looks for its plugins folder.
        final File file = new File("plugins/AntiPluginLookUp/config.yml");
        // Deleted first so that an earlier test's settings never carry over. With a null config,
        // the plug-in finds no file and saves its shipped one.
        file.delete();
        if (config != null) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        // The plug-in's classes are loaded from "../classes", relative to the working directory.
        this.server = StandInServer.start(version, new File("../classes"), new PrintStream(this.output, true));
    }

    /**
     * Carries out the actions and returns the lines the server printed for them.
     */
    public List<String> run(final String... actions) {
        // Cleared so that only lines printed by these actions are returned.
        this.output.reset();
        for (final String action : actions) this.server.handle(action);
        final String printed = this.output.toString();
        // "".split would give one empty line, so empty output becomes an empty list. \R splits on
        // any line break.
        return printed.isEmpty() ? Collections.emptyList() : Arrays.asList(printed.split("\\R"));
    }

    public Player player(final String name) {
        // Null when no player of that name is online.
        return this.server.getOnlinePlayers().stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
    }
}
