package me.entity303.antipluginlookup.olderversions;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;

import me.entity303.antipluginlookup.main.AntiPluginLookUp;
import me.entity303.antipluginlookup.whitelistedcommands.WhitelistedCommand;

import net.minecraft.server.v1_9_R1.Packet;
import net.minecraft.server.v1_9_R1.PacketPlayInTabComplete;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Tab-complete filter compiled against these server classes; it only loads on a matching server.
 */
public class TabBlocker_v1_9_R1 extends TabBlocker {

    public TabBlocker_v1_9_R1(final AntiPluginLookUp plugin) {
        super(plugin);
    }

    /**
     * Adds the filter handler to the player's connection channel, replacing any earlier one with
     * the same name.
     */
    @Override
    public void inject(final Player player) {
        final CraftPlayer craftPlayer = (CraftPlayer) player;
        // Netty refuses duplicate handler names, so a handler left from an earlier injection is
        // removed before adding.
        if (craftPlayer.getHandle().playerConnection.a().channel.pipeline().get("tabBlocker") != null) {
            craftPlayer.getHandle().playerConnection.a().channel.pipeline().remove("tabBlocker");
        }
        // Placed after "decoder" so it receives decoded packet objects. Returning without calling
        // super drops the packet.
        craftPlayer.getHandle().playerConnection.a().channel.pipeline().addAfter("decoder", "tabBlocker", new ChannelDuplexHandler() {
            @Override
            public void channelRead(final ChannelHandlerContext channelHandlerContext, final Object packet) throws Exception { //Override channelRead to detect tab completions and allow/block/whitelist them
                if (packet instanceof Packet<?>) {
                    if (packet instanceof PacketPlayInTabComplete) { //If the packet is of the tabcomplete-Type
                        String message = ((PacketPlayInTabComplete) packet).a();
                        // No lower-casing is done here, so command lookups see the text exactly as
                        // typed.
                        if (message.startsWith("/") && !player.hasPermission("antipluginlookup.allow.tabcomplete")) { //If message starts with a "/" and the player has no bypassing permission
                            if (!message.contains(" ")) { //If message contains no space, so no arguments
                                if (AntiPluginLookUp.isTabWhitelistActive()) { //If whitelist should be used
                                    if (TabBlocker_v1_9_R1.this.getPlugin().getTabCompleteSender().isCommand(message)) { //If message is a known command
                                        TabBlocker_v1_9_R1.this.getPlugin().getTabCompleteSender().sendTabComplete(player, message); //Send whitelisted commands and aliases
                                    } else {
                                        TabBlocker_v1_9_R1.this.getPlugin().getTabCompleteSender().sendTabComplete(player); //Send empty list
                                    }
                                }
                                // Command-name completions are always dropped here; a reply is
                                // sent only while the whitelist is active.
                                return; //Stop
                            }
                            final String command = message.split(" ")[0]; //If message contains a space, so probably arguments. The command is the first one
                            // split drops trailing empty strings. "/warp a b" gives 3, minus 1 =
                            // 2, so the argument is "b". "/warp " gives 1 and keeps the index at
                            // 1, past the end, so the argument is "".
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

                            final WhitelistedCommand whitelistedCommand = TabBlocker_v1_9_R1.this.getPlugin().getTabCompleteSender().getWhitelistedCommand(command);
                            if (whitelistedCommand == null) {
                                // Dropping here means commands that are not whitelisted get no
                                // argument completions.
                                return;
                            } //If it is no whitelisted command, don't send data
                            if (whitelistedCommand.isBlockArguments()) { //If plugin shall check argument tabcompletions
                                TabBlocker_v1_9_R1.this.getPlugin().getTabCompleteSender().sendTabCompleteArguments(player, command, argument, argumentNumber); //Send tabcompletions
                                return;
                            } //If nothing matched then allow tabcompletion
                        }
                    }
                }
                // Only packets that reach this line are passed on to the server.
                super.channelRead(channelHandlerContext, packet);
            }
        });
    } //Inject into the TabComplete-Event via injecting into the PlayerConnection's NetworkManager's ChannelPipeline manually
}
