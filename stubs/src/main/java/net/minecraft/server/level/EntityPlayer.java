/*
 * Stand-in for the server's EntityPlayer from 1.17 on, when it has no version in its package.
 */
package net.minecraft.server.level;

import net.minecraft.server.network.PlayerConnection;

public class EntityPlayer {

    public final PlayerConnection b;

    public EntityPlayer(PlayerConnection b) {
        this.b = b;
    }
}
