/*
 * Stand-in for the server's PacketPlayOutTabComplete: the completions sent back from 1.17 on, when it has no version in its package.
 */
package net.minecraft.network.protocol.game;

import com.mojang.brigadier.suggestion.Suggestions;

import net.minecraft.network.protocol.Packet;

import org.bukkit.craftbukkit.TabReply;

public class PacketPlayOutTabComplete extends TabReply implements Packet<Object> {

    /**
     * The id is dropped, though the server's packet sends it back with the suggestions.
     */
    public PacketPlayOutTabComplete(int id, Suggestions suggestions) {
        super(suggestions.getTexts());
    }
}
