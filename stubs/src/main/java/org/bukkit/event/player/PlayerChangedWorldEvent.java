/*
 * Stand-in for the Bukkit API's PlayerChangedWorldEvent: a player has changed world.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChangedWorldEvent extends PlayerEvent {

    public PlayerChangedWorldEvent(Player player) {
        super(player);
    }
}
