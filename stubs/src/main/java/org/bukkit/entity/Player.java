/*
 * Stand-in for the Bukkit API's Player.
 */
package org.bukkit.entity;

import org.bukkit.World;

public interface Player extends HumanEntity {

    World getWorld();

    /**
     * Sends the player the server's command list again (1.13 on).
     */
    void updateCommands();
}
