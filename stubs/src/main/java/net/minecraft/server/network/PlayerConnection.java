/*
 * Stand-in for the server's PlayerConnection from 1.17 on, when it has no version in its package.
 */
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

import org.bukkit.craftbukkit.StandInPlayer;

public class PlayerConnection {

    private final StandInPlayer player;

    public PlayerConnection(StandInPlayer player) {
        this.player = player;
    }

    /**
     * Passes the packet to the StandInPlayer, where the server's connection writes it to the
     * network.
     */
    public void sendPacket(Packet<?> packet) {
        this.player.receive(packet);
    }
}
