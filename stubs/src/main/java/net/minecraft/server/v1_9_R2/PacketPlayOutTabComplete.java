/*
 * Stand-in for the v1_9_R2 server's PacketPlayOutTabComplete: the completions sent back.
 */
package net.minecraft.server.v1_9_R2;

import java.util.Arrays;

import org.bukkit.craftbukkit.TabReply;

public class PacketPlayOutTabComplete extends TabReply implements Packet<Object> {

    public PacketPlayOutTabComplete(String[] completions) {
        super(Arrays.asList(completions));
    }
}
