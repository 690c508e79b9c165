/*
 * Stand-in for the v1_9_R2 server's NetworkManager.
 */
package net.minecraft.server.v1_9_R2;

import io.netty.channel.Channel;

public class NetworkManager {

    public final Channel channel;

    public NetworkManager(Channel channel) {
        this.channel = channel;
    }
}
