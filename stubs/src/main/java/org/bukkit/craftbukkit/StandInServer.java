/*
 * Stand-in for a running Bukkit/Spigot server: the part of it that this plug-in meets, and no
 * more. Each version's CraftServer extends it. main() starts the server of a version with a
 * plug-in jar and carries out the player actions read from standard input, one a line.
 */
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerCommandSendEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public abstract class StandInServer implements Server {

    private static final List<String> COMMANDS = Arrays.asList("help", "plugins", "pl", "version", "ver", "tp", "msg", "spawn", "warp");

    PrintStream out;
    private final boolean sendsCommandLists;
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    /**
     * The plugin argument is ignored, so listeners are not tied to it. Unlike Bukkit's
     * registerEvents, no check is made that the plugin is enabled.
     */
    private final PluginManager pluginManager = (listener, plugin) -> HandlerList.register(listener);
    private Plugin plugin;

    /**
     * @param sendsCommandLists whether this version sends players its command list (1.13 on)
     */
    protected StandInServer(boolean sendsCommandLists) {
        this.sendsCommandLists = sendsCommandLists;
    }

    protected abstract StandInPlayer newPlayer(String name, String world);

    protected abstract TabRequest newTabRequest(String text);

    /**
     * Usage: VERSION PLUGIN_JAR. Disables the plug-in at the end of standard input.
     */
    public static void main(String[] args) throws Exception {
        final StandInServer server = start(args[0], new File(args[1]), System.out);
        final BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) server.handle(line);
        server.plugin.onDisable();
    }

    /**
     * Starts the server of that version, such as v1_8_R3, and enables the plug-in that plugin.yml
     * names in the jar or folder.
     */
    public static StandInServer start(String version, File pluginFile, PrintStream out) throws Exception {
        final StandInServer server = (StandInServer) Class.forName(StandInServer.class.getPackage().getName() + "." + version + ".CraftServer").newInstance();
        server.out = out;
        Bukkit.setServer(server);
        HandlerList.unregisterAll();
        final URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, StandInServer.class.getClassLoader());
        final Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
        server.plugin = (Plugin) loader.loadClass((String) description.get("main")).newInstance();
        out.println("Enabling " + description.get("name") + " on " + version);
        server.plugin.onEnable();
        return server;
    }

    /**
     * Carries out one action: join NAME WORLD, perm NAME PERMISSION, world NAME WORLD, tab NAME
     * TEXT or cmd NAME TEXT.
     */
    public void handle(String line) {
        final String[] words = line.split(" ", 3);
        StandInPlayer player = words.length > 1 ? this.players.get(words[1]) : null;
        switch (words[0]) {
            case "join":
                player = this.newPlayer(words[1], words[2]);
                this.players.put(words[1], player);
                HandlerList.call(new PlayerJoinEvent(player));
                this.sendCommands(player);
                break;
            case "perm":
                player.permissions.add(words[2]);
                break;
            case "world":
                player.world = words[2];
                HandlerList.call(new PlayerChangedWorldEvent(player));
                break;
            case "tab":
                player.replied = false;
                player.channel.writeInbound(this.newTabRequest(words[2]));
                if (!player.replied) this.out.println(words[1] + " gets no completions");
                break;
            case "cmd":
                final PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, words[2]);
                HandlerList.call(event);
                this.out.println(event.isCancelled() ? words[2] + " is blocked for " + words[1] : words[1] + " runs " + words[2]);
                break;
            default:
                this.out.println("Unknown action: " + line);
        }
    }

    /**
     * The server's own answer to a tab request that reached it: its commands that start with the
     * typed name or, after a space, the online players whose name starts with the last word, as
     * the TabCompleteEvent leaves them.
     */
    void complete(StandInPlayer player, String text) {
        final List<String> completions = new ArrayList<>();
        final String word = text.substring(text.lastIndexOf(' ') + 1).toLowerCase();
        if (text.startsWith("/") && !text.contains(" ")) {
            for (String command : COMMANDS) if (("/" + command).startsWith(word)) completions.add("/" + command);
        } else {
            for (String name : this.players.keySet()) if (name.toLowerCase().startsWith(word)) completions.add(name);
        }
        final TabCompleteEvent event = new TabCompleteEvent(player, text, completions);
        HandlerList.call(event);
        player.receive(new TabReply(event.getCompletions()));
    }

    /**
     * From 1.13 on, sends the player the server's command list as the PlayerCommandSendEvent
     * leaves it.
     */
    void sendCommands(StandInPlayer player) {
        if (!this.sendsCommandLists) return;
        final PlayerCommandSendEvent event = new PlayerCommandSendEvent(player, new ArrayList<>(COMMANDS));
        HandlerList.call(event);
        this.out.println(player.getName() + " sees commands: " + event.getCommands());
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        // This is a live view of the map, so it shows later joins. Unlike CraftServer's
        // unmodifiable view, it lets callers remove players.
        return this.players.values();
    }

    @Override
    public PluginManager getPluginManager() {
        return this.pluginManager;
    }
}
