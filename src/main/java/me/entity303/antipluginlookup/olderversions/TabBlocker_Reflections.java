/*
 * Blocks tab completion on older servers by adding a Netty handler to each player's connection. It
 * reaches the channel through reflection, from CraftPlayer to the handle, then the connection, the
 * network manager and the channel. The handler reads tab-complete packets and answers them through
 * the plugin's TabCompleteSender or drops them. All other packets pass on.
 */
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

public class TabBlocker_Reflections extends TabBlocker {

    /**
     * Reflection handles are looked up lazily on the first inject and reused for every later
     * player, so all players must share the same server classes.
     */
    private Method getHandleMethod;
    private Field playerConnectionField;
    private Method getNetworkManagerMethod;
    private Method getTextMethod;
    private Field channelField;
    /**
     * Cached server package version segment, filled by getVersionNumber.
     */
    private String versionNumber;

    public TabBlocker_Reflections(AntiPluginLookUp plugin) {
        super(plugin);
    }

    @Override
    public void inject(Player player) {
        try {
            // Each lookup below runs once, and the later steps depend on the object fetched by the
            // one before.
            if (getHandleMethod == null) {
                getHandleMethod = Class.forName("org.bukkit.craftbukkit." + getVersionNumber() + ".entity.CraftPlayer").getDeclaredMethod("getHandle");
                getHandleMethod.setAccessible(true);
            }
            Object entityPlayer = getHandleMethod.invoke(player);
            if (playerConnectionField == null) {
                playerConnectionField = entityPlayer.getClass().getDeclaredField("playerConnection");
                playerConnectionField.setAccessible(true);
            }
            Object playerConnection = playerConnectionField.get(entityPlayer);
            if (getNetworkManagerMethod == null) {
                getNetworkManagerMethod = playerConnection.getClass().getDeclaredMethod("a");
                getNetworkManagerMethod.setAccessible(true);
            }
            Object networkManager = getNetworkManagerMethod.invoke(playerConnection);
            if (channelField == null) {
                channelField = networkManager.getClass().getDeclaredField("channel");
                channelField.setAccessible(true);
            }
            Channel channel = (Channel) channelField.get(networkManager);
            // Removing an old handler first avoids a duplicate-name error from addAfter if the
            // same channel is hooked again.
            if (channel.pipeline().get("tabBlocker") != null) channel.pipeline().remove("tabBlocker");
            // Placing the handler after "decoder" means it receives decoded packet objects rather
            // than raw bytes.
            channel.pipeline().addAfter("decoder", "tabBlocker", new ChannelDuplexHandler() {
                @Override
                public void channelRead(ChannelHandlerContext channelHandlerContext, Object packet) throws Exception {
                    // Packets are matched by class name string against the versioned NMS
                    // tab-complete class; the replaceAll strips any "@" followed by uppercase
                    // letters or digits before comparing.
                    if (packet.getClass().toString().replaceAll("([@][A-Z0-9]*)", "").equalsIgnoreCase("class net.minecraft.server." + getVersionNumber() + ".PacketPlayInTabComplete")) {
                        if (getTextMethod == null) {
                            getTextMethod = packet.getClass().getDeclaredMethod("c");
                            getTextMethod.setAccessible(true);
                        }
                        String message = (String) getTextMethod.invoke(packet);
                        // Empty text is treated as "/", so it takes the command-name path below.
                        if (message.equalsIgnoreCase("")) message = "/";
                        message = message.toLowerCase();
                        // Text without a leading slash is not a command and is passed through
                        // unchanged at the end.
                        if (message.startsWith("/")) {
                            if (!player.hasPermission("antipluginlookup.allow.tabcomplete")) {
                                // With no space the player is still typing the command name, so
                                // the packet is always dropped. A reply is sent only when the
                                // whitelist is on: the matching command, or the default list.
                                if (!message.contains(" ")) {
                                    if (AntiPluginLookUp.isTabWhitelistActive()) {
                                        if (getPlugin().getTabCompleteSender().isCommand(message))
                                            getPlugin().getTabCompleteSender().sendTabComplete(player, message);
                                        else getPlugin().getTabCompleteSender().sendTabComplete(player);
                                    }
                                    return;
                                }
                            } else {
                                // Players with the bypass permission have their packet forwarded
                                // untouched.
                                super.channelRead(channelHandlerContext, packet);
                                return;
                            }
                            String command = message.split(" ")[0];
                            int count = message.split(" ").length;
                            // Same split rule as on newer servers: "/home a" gives count 1 and
                            // argument "a"; "/home " gives count 1 and argument "".
                            if (!message.endsWith(" ")) count = count - 1;
                            String argument;
                            if (message.split(" ").length > count) argument = message.split(" ")[count];
                            else argument = "";
                            WhitelistedCommand whitelistedCommand = getPlugin().getTabCompleteSender().getWhitelistedCommand(command);
                            // Arguments of commands that are not whitelisted are dropped with no
                            // reply.
                            if (whitelistedCommand == null) return;
                            if (whitelistedCommand.isBlockArguments()) {
                                // Whitelisted commands that block arguments get the plugin's own
                                // argument list, and the original packet is dropped.
                                getPlugin().getTabCompleteSender().sendTabCompleteArguments(player, command, argument, count);
                                return;
                            }
                        }
                    }
                    super.channelRead(channelHandlerContext, packet);
                }
            });
        } catch (Exception exception) {
            // If any reflective step fails, the player is left unhooked and only the stack trace
            // is printed.
            exception.printStackTrace();
        }
    }

    public String getVersionNumber() {
        if (versionNumber == null) try {
            // The server class package is split on dots, here via commas, and the fourth part is
            // taken as the version segment.
            versionNumber = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
        } catch (ArrayIndexOutOfBoundsException exception) {
            exception.printStackTrace();
            // The fallback is returned without being cached, so each later call retries the
            // lookup.
            return "v1_16_R3";
        }
        return versionNumber;
    }
}
