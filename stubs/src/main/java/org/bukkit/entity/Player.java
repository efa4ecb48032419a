/*
 * Stand-in for Bukkit's Player: an online player of the stand-in server, whose messages are
 * printed behind the player's name. Not Bukkit's code.
 */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {

	public Player(String name) {
		super(name);
	}

	public boolean hasPermission(String node) {
		return Bukkit.getServer().permissions.test(getName(), node);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + message);
	}
}
