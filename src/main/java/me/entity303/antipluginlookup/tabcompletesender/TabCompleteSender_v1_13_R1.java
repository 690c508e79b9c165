/*
 * Sends tab completions on a v1_13_R1 server, where the completion packet takes an int and a
 * brigadier Suggestions object instead of a string array. Each method fills a builder from the
 * parent class's lists and writes the packet to the player's connection through CraftPlayer.
 */
package me.entity303.antipluginlookup.tabcompletesender;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.server.v1_13_R1.PacketPlayOutTabComplete;

import org.bukkit.craftbukkit.v1_13_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TabCompleteSender_v1_13_R1 extends TabCompleteSender {

    @Override
    public void sendTabComplete(Player player) {
        SuggestionsBuilder builder = new SuggestionsBuilder("", 0);

        // Names are suggested as given; no slash is removed here.
        for (String answer : this.getCommands(player))
            builder.suggest(answer);

        // getCommands is called again only for its length, which becomes the packet's int
        // argument.
        PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(this.getCommands(player).length, builder.build());
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    @Override
    public void sendCustomTabComplete(Player player, String[] tabList) {
        SuggestionsBuilder builder = new SuggestionsBuilder("", 0);

        for (String answer : tabList)
            builder.suggest(answer);

        PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(tabList.length, builder.build());
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    @Override
    public void sendTabComplete(Player player, String command) {
        SuggestionsBuilder builder = new SuggestionsBuilder("", 0);

        for (String answer : this.getCommands(player, command))
            builder.suggest(answer);

        // The int argument counts the full visible-command list, not the filtered names suggested
        // above.
        PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(this.getCommands(player).length, builder.build());
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    @Override
    public void sendTabCompleteArguments(Player player, String command, String argument, int count) {
        this.sendCustomTabComplete(player, this.getArguments(player, command, argument, count));
    }
}
