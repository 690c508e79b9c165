/*
 * Stand-in for the v1_16_R2 server's PlayerConnection.
 */
package net.minecraft.server.v1_16_R2;

import org.bukkit.craftbukkit.StandInPlayer;

/**
 * sendPacket gives packets to StandInPlayer; the server's writes them to the network.
 */
public class PlayerConnection {

    private final StandInPlayer player;
    private final NetworkManager networkManager;

    public PlayerConnection(StandInPlayer player, NetworkManager networkManager) {
        this.player = player;
        this.networkManager = networkManager;
    }

    public NetworkManager a() {
        return this.networkManager;
    }

    public void sendPacket(Packet<?> packet) {
        this.player.receive(packet);
    }
}
