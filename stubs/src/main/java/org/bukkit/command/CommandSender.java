/*
 * Stand-in for Bukkit's CommandSender: the console or a player. Not Bukkit's code.
 */
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
