/*
 * Stand-in for Bukkit's CommandExecutor. Not Bukkit's code.
 */
package org.bukkit.command;

public interface CommandExecutor {

	/** False makes the server send the command's usage. */
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
