/*
 * Stand-in for the v1_14_R1 server's NetworkManager.
 */
package net.minecraft.server.v1_14_R1;

import io.netty.channel.Channel;

public class NetworkManager {

    public final Channel channel;

    public NetworkManager(Channel channel) {
        this.channel = channel;
    }
}
