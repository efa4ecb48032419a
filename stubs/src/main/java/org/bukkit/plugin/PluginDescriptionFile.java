/*
 * Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says. Not Bukkit's code.
 */
package org.bukkit.plugin;

import java.util.List;
import java.util.Map;

public class PluginDescriptionFile {

	private final Map<String, Object> yml;

	public PluginDescriptionFile(Map<String, Object> yml) {
		this.yml = yml;
	}

	public String getName() {
		return (String) yml.get("name");
	}

	@SuppressWarnings("unchecked")
	public List<String> getAuthors() {
		return (List<String>) yml.getOrDefault("authors", List.of());
	}

	/** Each declared command with its settings, such as usage. */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
	}
}
