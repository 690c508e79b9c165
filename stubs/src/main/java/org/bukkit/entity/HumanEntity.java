/*
 * Stand-in for the Bukkit API's HumanEntity.
 */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface HumanEntity extends CommandSender {
}
