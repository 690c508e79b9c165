/*
 * Stand-in for a player on the server: name, world, permissions and the network channel that the
 * player's packets pass through, with the server's "decoder" and, at its end, the server's handler
 * for tab requests. Each version's CraftPlayer extends it.
 */
package org.bukkit.craftbukkit;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.entity.Player;

public abstract class StandInPlayer implements Player {

    protected final EmbeddedChannel channel = new EmbeddedChannel();
    final Set<String> permissions = new HashSet<>();
    String world;
    boolean replied;
    private final StandInServer server;
    private final String name;

    protected StandInPlayer(StandInServer server, String name, String world) {
        this.server = server;
        this.name = name;
        this.world = world;
        this.channel.pipeline().addLast("decoder", new ChannelInboundHandlerAdapter());
        this.channel.pipeline().addLast("packet_handler", new ChannelInboundHandlerAdapter() {
            @Override
            public void channelRead(ChannelHandlerContext context, Object packet) {
                server.complete(StandInPlayer.this, ((TabRequest) packet).text);
            }
        });
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only exact names added by a perm line count here. Unlike Bukkit, op status,
        // wildcard-free defaults and permission attachments play no part.
        return this.permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        this.server.out.println(this.name + " gets message: " + message);
    }

    @Override
    public World getWorld() {
        final String world = this.world;
        return () -> world;
    }

    @Override
    public void updateCommands() {
        this.server.sendCommands(this);
    }

    /**
     * Takes a packet that the server sends this player, which is always a tab-complete reply.
     */
    public void receive(Object packet) {
        this.replied = true;
        this.server.out.println(this.name + " gets completions: " + ((TabReply) packet).completions);
    }
}
