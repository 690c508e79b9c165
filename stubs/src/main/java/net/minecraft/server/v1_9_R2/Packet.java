/*
 * Stand-in for the v1_9_R2 server's Packet.
 */
package net.minecraft.server.v1_9_R2;

public interface Packet<T> {
}
