/*
 * Stand-in for the server's Packet from 1.17 on, when it has no version in its package.
 */
package net.minecraft.network.protocol;

public interface Packet<T> {
}
