/*
 * Stand-in for the v1_13_R1 server's PacketPlayOutTabComplete: the completions sent back.
 */
package net.minecraft.server.v1_13_R1;

import com.mojang.brigadier.suggestion.Suggestions;

import org.bukkit.craftbukkit.TabReply;

public class PacketPlayOutTabComplete extends TabReply implements Packet<Object> {

    /**
     * The id is dropped, though the server's packet sends it back with the suggestions.
     */
    public PacketPlayOutTabComplete(int id, Suggestions suggestions) {
        super(suggestions.getTexts());
    }
}
