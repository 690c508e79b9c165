/*
 * Builds tab-completion packets for a player on a v1_15_R1 server and sends them over the player's
 * connection. The three send methods differ only in where the answers come from: all commands, a
 * given list or the commands matching a command. Each fills a SuggestionsBuilder with those
 * answers and sends the packet through the CraftPlayer handle's playerConnection.
 */
package me.entity303.antipluginlookup.tabcompletesender;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.server.v1_15_R1.PacketPlayOutTabComplete;

import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TabCompleteSender_v1_15_R1 extends TabCompleteSender {

    @Override
    public void sendTabComplete(final Player player) {
        // The builder starts on an empty string at position 0, so every suggestion's range is 0 to
        // 0.
        final SuggestionsBuilder builder = new SuggestionsBuilder("", 0);
        for (final String answer : this.getCommands(player)) {
            builder.suggest(answer);
        }
        // The length passed here comes from a second getCommands call; two commands give the value
        // 2.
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
        // Suggestions here come from getCommands(player, command) instead of the full list.
        for (final String answer : this.getCommands(player, command)) {
            builder.suggest(answer);
        }
        final PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(this.getCommands(player).length, builder.build());
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    @Override
    public void sendTabCompleteArguments(final Player player, final String command, final String argument, final int count) {
        // Delegates so that argument lists use the same build-and-send steps as any custom list.
        this.sendCustomTabComplete(player, this.getArguments(player, command, argument, count));
    }
}
