/*
 * Stand-in for the v1_8_R3 server's PacketPlayInTabComplete: the text typed before TAB.
 */
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.TabRequest;

public class PacketPlayInTabComplete extends TabRequest implements Packet<Object> {

    public PacketPlayInTabComplete(String text) {
        super(text);
    }

    public String a() {
        return this.text;
    }
}
