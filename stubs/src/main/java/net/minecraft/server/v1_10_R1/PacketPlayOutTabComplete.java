/*
 * Stand-in for the v1_10_R1 server's PacketPlayOutTabComplete: the completions sent back.
 */
package net.minecraft.server.v1_10_R1;

import java.util.Arrays;

import org.bukkit.craftbukkit.TabReply;

public class PacketPlayOutTabComplete extends TabReply implements Packet<Object> {

    public PacketPlayOutTabComplete(String[] completions) {
        super(Arrays.asList(completions));
    }
}
