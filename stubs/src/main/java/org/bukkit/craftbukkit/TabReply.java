/*
 * Stand-in for what each version's PacketPlayOutTabComplete holds: the completions sent to a
 * player, in order.
 */
package org.bukkit.craftbukkit;

import java.util.List;

public class TabReply {

    public final List<String> completions;

    public TabReply(List<String> completions) {
        this.completions = completions;
    }
}
