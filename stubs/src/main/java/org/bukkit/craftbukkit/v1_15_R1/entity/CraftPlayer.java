/*
 * Stand-in for the v1_15_R1 server's CraftPlayer.
 */
package org.bukkit.craftbukkit.v1_15_R1.entity;

import net.minecraft.server.v1_15_R1.EntityPlayer;
import net.minecraft.server.v1_15_R1.NetworkManager;
import net.minecraft.server.v1_15_R1.PlayerConnection;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;

/**
 * Creates its own handle, while CraftBukkit's receives an EntityPlayer.
 */
public class CraftPlayer extends StandInPlayer {

    private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(this, new NetworkManager(this.channel)));

    public CraftPlayer(StandInServer server, String name, String world) {
        super(server, name, world);
    }

    public EntityPlayer getHandle() {
        return this.handle;
    }
}
