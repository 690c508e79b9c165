/*
 * Stand-in for the v1_11_R1 server's CraftServer.
 */
package org.bukkit.craftbukkit.v1_11_R1;

import net.minecraft.server.v1_11_R1.PacketPlayInTabComplete;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.TabRequest;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;

/**
 * Unlike CraftBukkit's, built with no game server or player list.
 */
public class CraftServer extends StandInServer {

    public CraftServer() {
        super(false);
    }

    @Override
    protected StandInPlayer newPlayer(String name, String world) {
        return new CraftPlayer(this, name, world);
    }

    @Override
    protected TabRequest newTabRequest(String text) {
        return new PacketPlayInTabComplete(text);
    }
}
