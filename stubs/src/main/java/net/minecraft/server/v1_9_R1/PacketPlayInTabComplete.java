/*
 * Stand-in for the v1_9_R1 server's PacketPlayInTabComplete: the text typed before TAB.
 */
package net.minecraft.server.v1_9_R1;

import org.bukkit.craftbukkit.TabRequest;

public class PacketPlayInTabComplete extends TabRequest implements Packet<Object> {

    public PacketPlayInTabComplete(String text) {
        super(text);
    }

    public String a() {
        return this.text;
    }
}
