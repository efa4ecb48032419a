/*
 * Stand-in for Bukkit's JavaPlugin, the base of a plug-in's main class. Not Bukkit's code.
 */
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private PluginDescriptionFile description;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/** Called by the stand-in server before onEnable, with the plug-in's plugin.yml. */
	public final void init(PluginDescriptionFile description) {
		this.description = description;
		description.getCommands().forEach((name, settings) -> commands.put(name,
				new PluginCommand(name, (String) settings.getOrDefault("usage", "/" + name))));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/** The command that plugin.yml declares under this name, else null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
