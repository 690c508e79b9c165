/*
 * Sends tab-completion lists to a v1_8_R3 player by building a PacketPlayOutTabComplete directly
 * from a String array and writing it to the CraftPlayer handle's connection. Argument completions
 * go through sendCustomTabComplete, so all four methods end in the same build-and-send step.
 */
package me.entity303.antipluginlookup.tabcompletesender;

import net.minecraft.server.v1_8_R3.PacketPlayOutTabComplete;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TabCompleteSender_v1_8_R3 extends TabCompleteSender {
    @Override
    public void sendCustomTabComplete(final Player player, final String[] tabList) {
        final PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(tabList);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    @Override
    public void sendTabComplete(final Player player) {
        // The array from getCommands goes into the packet unchanged; this packet form needs no
        // builder or count.
        final PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(this.getCommands(player));
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    @Override
    public void sendTabComplete(final Player player, final String command) {
        // Only the list returned for the given command is sent.
        final PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(this.getCommands(player, command));
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    @Override
    public void sendTabCompleteArguments(final Player player, final String command, final String argument, final int count) {
        // getArguments selects the list and the custom-list method sends it.
        this.sendCustomTabComplete(player, this.getArguments(player, command, argument, count));
    }
}
