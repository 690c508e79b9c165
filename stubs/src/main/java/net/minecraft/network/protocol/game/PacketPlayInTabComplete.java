/*
 * Stand-in for the server's PacketPlayInTabComplete: the text typed before TAB from 1.17 on, when it has no version in its package.
 */
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

import org.bukkit.craftbukkit.TabRequest;

public class PacketPlayInTabComplete extends TabRequest implements Packet<Object> {

    public PacketPlayInTabComplete(String text) {
        super(text);
    }
}
