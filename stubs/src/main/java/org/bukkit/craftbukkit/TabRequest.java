/*
 * Stand-in for what each version's PacketPlayInTabComplete holds: the text a player typed before
 * pressing TAB.
 */
package org.bukkit.craftbukkit;

public abstract class TabRequest {

    public final String text;

    protected TabRequest(String text) {
        this.text = text;
    }
}
