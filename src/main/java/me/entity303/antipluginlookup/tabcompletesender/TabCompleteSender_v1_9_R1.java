/*
 * Sends tab-completion lists to a v1_9_R1 player. Each method builds a PacketPlayOutTabComplete
 * directly from a String array and sends it on the CraftPlayer handle's playerConnection. The
 * argument method only chooses the list and passes it to sendCustomTabComplete.
 */
package me.entity303.antipluginlookup.tabcompletesender;

import net.minecraft.server.v1_9_R1.PacketPlayOutTabComplete;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TabCompleteSender_v1_9_R1 extends TabCompleteSender {

    @Override
    public void sendTabComplete(final Player player) {
        // The getCommands array is passed to the packet as is, with no suggestion builder or
        // count.
        final PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(this.getCommands(player));
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    @Override
    public void sendCustomTabComplete(final Player player, final String[] tabList) {
        final PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(tabList);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    @Override
    public void sendTabComplete(final Player player, final String command) {
        // Sends just the list that getCommands returns for the given command.
        final PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(this.getCommands(player, command));
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    @Override
    public void sendTabCompleteArguments(final Player player, final String command, final String argument, final int count) {
        // Argument completions reuse the custom-list send path.
        this.sendCustomTabComplete(player, this.getArguments(player, command, argument, count));
    }
}
