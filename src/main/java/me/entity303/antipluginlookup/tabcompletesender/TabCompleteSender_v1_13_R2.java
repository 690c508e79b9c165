/*
 * Builds Brigadier tab-completion replies for a v1_13_R2 server and writes them straight to a
 * player's connection. Each send method fills a SuggestionsBuilder with the answers, wraps the
 * built Suggestions in a PacketPlayOutTabComplete and passes it to the connection of the
 * CraftPlayer handle. Argument completions are sent through the custom-list path.
 */
package me.entity303.antipluginlookup.tabcompletesender;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.server.v1_13_R2.PacketPlayOutTabComplete;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TabCompleteSender_v1_13_R2 extends TabCompleteSender {

    @Override
    public void sendTabComplete(final Player player) {
        // Empty input at offset 0 means every suggestion added below gets the range 0 to 0.
        final SuggestionsBuilder builder = new SuggestionsBuilder("", 0);
        for (final String answer : this.getCommands(player)) {
            builder.suggest(answer);
        }
        // The command list is fetched a second time only so its length can be passed as the
        // packet's int argument; with three commands the packet is built with 3.
        final PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(this.getCommands(player).length, builder.build());
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    @Override
    public void sendCustomTabComplete(final Player player, final String[] tabList) {
        final SuggestionsBuilder builder = new SuggestionsBuilder("", 0);
        for (final String answer : tabList) {
            builder.suggest(answer);
        }
        final PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(tabList.length, builder.build());
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    @Override
    public void sendTabComplete(final Player player, final String command) {
        final SuggestionsBuilder builder = new SuggestionsBuilder("", 0);
        // Suggestions come from the command-specific overload getCommands(player, command).
        for (final String answer : this.getCommands(player, command)) {
            builder.suggest(answer);
        }
        final PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(this.getCommands(player).length, builder.build());
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    @Override
    public void sendTabCompleteArguments(final Player player, final String command, final String argument, final int count) {
        // getArguments produces the list, and sendCustomTabComplete builds and sends it with
        // tabList.length as the int argument.
        this.sendCustomTabComplete(player, this.getArguments(player, command, argument, count));
    }
}
