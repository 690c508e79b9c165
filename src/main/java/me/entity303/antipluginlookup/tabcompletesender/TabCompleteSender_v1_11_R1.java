/*
 * Sends tab completions on a server built on v1_11_R1 internals, where the completion packet takes
 * a plain string array. The names come from the parent class, and the packet goes straight to the
 * player's connection through a cast to CraftPlayer, which any other Player implementation would
 * fail.
 */
package me.entity303.antipluginlookup.tabcompletesender;

import net.minecraft.server.v1_11_R1.PacketPlayOutTabComplete;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TabCompleteSender_v1_11_R1 extends TabCompleteSender {

    @Override
    public void sendTabComplete(Player player) {
        PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(this.getCommands(player));
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    @Override
    public void sendCustomTabComplete(Player player, String[] tabList) {
        PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(tabList);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    /**
     * When nothing passes for the typed text, the parent returns every visible command, so this
     * packet is never empty just because of a mismatch.
     */
    @Override
    public void sendTabComplete(Player player, String command) {
        PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(this.getCommands(player, command));
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(complete);
    }

    @Override
    public void sendTabCompleteArguments(Player player, String command, String argument, int count) {
        this.sendCustomTabComplete(player, this.getArguments(player, command, argument, count));
    }
}
