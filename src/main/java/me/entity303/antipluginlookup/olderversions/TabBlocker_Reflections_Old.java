package me.entity303.antipluginlookup.olderversions;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.entity303.antipluginlookup.main.AntiPluginLookUp;
import me.entity303.antipluginlookup.whitelistedcommands.WhitelistedCommand;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Tab-complete filter that finds the player's network channel by reflection, so one class can
 * serve server versions with no dedicated subclass.
 */
public class TabBlocker_Reflections_Old extends TabBlocker {
    /**
     * The reflective members below are looked up once on first use and reused; they assume every
     * player handle has the same runtime classes.
     */
    private Method getHandleMethod;
    private Field playerConnectionField;
    private Method getNetworkManagerMethod;
    private Method getTextMethod;
    private Field channelField;

    /**
     * Cached on first successful lookup; a failed lookup is not cached, so the next call tries
     * again.
     */
    private String versionNumber;

    /**
     * Creates a new instance
     *
     * @param plugin The plugin instance
     */
    public TabBlocker_Reflections_Old(AntiPluginLookUp plugin) {
        super(plugin);
    }



    /**
     * Adds the filter handler to the player's channel. Any reflection failure is printed and the
     * player is left without a filter.
     */
    @Override
    public void inject(final Player player) {
        try {
            if (this.getHandleMethod == null) {
                this.getHandleMethod = Class.forName("org.bukkit.craftbukkit." + this.getVersionNumber() + ".entity.CraftPlayer").getDeclaredMethod("getHandle");
                this.getHandleMethod.setAccessible(true);
            }
            // Walks player handle, then connection, then network manager, then channel. Each step
            // needs the object from the step before it to find its member.
            final Object entityPlayer = this.getHandleMethod.invoke(player);
            if (this.playerConnectionField == null) {
                this.playerConnectionField = entityPlayer.getClass().getDeclaredField("playerConnection");
                this.playerConnectionField.setAccessible(true);
            }
            final Object playerConnection = this.playerConnectionField.get(entityPlayer);
            if (this.getNetworkManagerMethod == null) {
                this.getNetworkManagerMethod = playerConnection.getClass().getDeclaredMethod("a");
                this.getNetworkManagerMethod.setAccessible(true);
            }
            final Object networkManager = this.getNetworkManagerMethod.invoke(playerConnection);
            if (this.channelField == null) {
                this.channelField = networkManager.getClass().getDeclaredField("channel");
                this.channelField.setAccessible(true);
            }
            final Channel channel = (Channel) this.channelField.get(networkManager);
            // Netty refuses a second handler with the same name, so a handler left from an earlier
            // injection is removed first.
            if (channel.pipeline().get("tabBlocker") != null) {
                channel.pipeline().remove("tabBlocker");
            }
            // Placed after "decoder" so it receives packet objects, not raw bytes. Returning
            // without calling super drops the packet, so the server never answers it.
            channel.pipeline().addAfter("decoder", "tabBlocker", new ChannelDuplexHandler() {
                @Override
                public void channelRead(final ChannelHandlerContext channelHandlerContext, final Object packet) throws Exception { //Override channelRead to detect tab completions and allow/block/whitelist them
                    // Compares class names as text, so no packet class has to be imported. The
                    // regex strips an "@" followed by uppercase letters or digits before the
                    // case-insensitive comparison.
                    if (packet.getClass().toString().replaceAll("([@][A-Z0-9]*)", "").equalsIgnoreCase("class net.minecraft.server." + TabBlocker_Reflections_Old.this.getVersionNumber() + ".PacketPlayInTabComplete")){ //If the packet is of the tabcomplete-Type
                        if (TabBlocker_Reflections_Old.this.getTextMethod == null) {
                            TabBlocker_Reflections_Old.this.getTextMethod = packet.getClass().getDeclaredMethod("c");
                            TabBlocker_Reflections_Old.this.getTextMethod.setAccessible(true);
                        }
                        String message = (String) TabBlocker_Reflections_Old.this.getTextMethod.invoke(packet);
                        // An empty text becomes "/", so it counts as a command request and gets
                        // the root list, or an empty list.
                        if (message.equalsIgnoreCase("")) {
                            message = "/";
                        } //If message is empty, make sure it starts with a "/"
                        // Lower-cases the text so command lookups ignore case. The versioned
                        // subclasses do not do this.
                        message = message.toLowerCase(); //Set message to lower case
                        if (message.startsWith("/") && !player.hasPermission("antipluginlookup.allow.tabcomplete")) { //If message starts with a "/" and the player has no bypassing permission
                            if (!message.contains(" ")) { //If message contains no space, so no arguments
                                if (AntiPluginLookUp.isTabWhitelistActive()) { //If whitelist should be used
                                    if (TabBlocker_Reflections_Old.this.getPlugin().getTabCompleteSender().isCommand(message)) { //If message is a known command
                                        TabBlocker_Reflections_Old.this.getPlugin().getTabCompleteSender().sendTabComplete(player, message); //Send whitelisted commands and aliases
                                    } else {
                                        TabBlocker_Reflections_Old.this.getPlugin().getTabCompleteSender().sendTabComplete(player); //Send empty list
                                    }
                                }
                                // Without an active whitelist, the request is still dropped and no
                                // reply is sent.
                                return; //Stop
                            }
                            final String command = message.split(" ")[0]; //If message contains a space, so probably arguments. The command is the first one
                            // split drops trailing empty strings. "/warp a" gives 2 parts and,
                            // with no trailing space, index 1 ("a"). "/warp " gives 1 part; the
                            // trailing space keeps the index at 1, past the end, so the argument
                            // is "".
                            int argumentNumber = message.split(" ").length; //Number of arguments, start with one argument more than presented, because empty arguments get ignored
                            if (!message.endsWith(" ")) { //If there is no spaces at the end of message, to automaticly detect the arguments
                                argumentNumber--;
                            } //Decrease argument number
                            final String argument; //Current argument, probably written by user, may be empty
                            if (message.split(" ").length > argumentNumber) { //Check if there is at least one argument, so that there is an argument to be tabcompleted
                                argument = message.split(" ")[argumentNumber]; //Set current argument to argument, that shall be tabcompleted
                            } else {
                                argument = "";
                            } //Set current argument to empty String

                            final WhitelistedCommand whitelistedCommand = TabBlocker_Reflections_Old.this.getPlugin().getTabCompleteSender().getWhitelistedCommand(command);
                            if (whitelistedCommand == null) {
                                // Returning here drops the packet, so commands that take arguments
                                // and are not whitelisted get no completions at all.
                                return;
                            } //If it is no whitelisted command, don't send data
                            if (whitelistedCommand.isBlockArguments()) { //If plugin shall check argument tabcompletions
                                TabBlocker_Reflections_Old.this.getPlugin().getTabCompleteSender().sendTabCompleteArguments(player, command, argument, argumentNumber); //Send tabcompletions
                                return;
                            } //If nothing matched then allow tabcompletion
                        }
                    }
                    // Only packets that reach this line are passed on to the server's own
                    // handlers.
                    super.channelRead(channelHandlerContext, packet);
                }

            });

        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    } //Inject into the TabComplete-Event via injecting into the PlayerConnection's NetworkManager's ChannelPipeline via Reflections

    /**
     * Reads the version segment from the server package name. For example,
     * "org.bukkit.craftbukkit.v1_8_R3" gives index 3, "v1_8_R3".
     */
    public String getVersionNumber() {

        if (this.versionNumber == null) {
            try {
                this.versionNumber = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];

            } catch (final ArrayIndexOutOfBoundsException exception) {

                exception.printStackTrace();
                // Used when the package name has fewer than four segments. This fallback is not
                // cached.
                return "v1_16_R3";
            }
        }
        return this.versionNumber;
    }
}
