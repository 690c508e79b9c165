/*
 * Stand-in for the v1_17_R1 server's CraftPlayer.
 */
package org.bukkit.craftbukkit.v1_17_R1.entity;

import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.network.PlayerConnection;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;

/**
 * Creates its own handle, while CraftBukkit's receives an EntityPlayer.
 */
public class CraftPlayer extends StandInPlayer {

    private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(this));

    public CraftPlayer(StandInServer server, String name, String world) {
        super(server, name, world);
    }

    public EntityPlayer getHandle() {
        return this.handle;
    }
}
