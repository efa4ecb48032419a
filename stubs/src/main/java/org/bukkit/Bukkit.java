/*
 * Stand-in for Bukkit's static entry point, for the stand-in server in stubs/. Not Bukkit's code.
 */
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {

	/** Set by the stand-in server when it starts. */
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return new OfflinePlayer(name);
	}
}
