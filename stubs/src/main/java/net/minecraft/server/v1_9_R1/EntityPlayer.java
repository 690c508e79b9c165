/*
 * Stand-in for the v1_9_R1 server's EntityPlayer.
 */
package net.minecraft.server.v1_9_R1;

public class EntityPlayer {

    public final PlayerConnection playerConnection;

    public EntityPlayer(PlayerConnection playerConnection) {
        this.playerConnection = playerConnection;
    }
}
