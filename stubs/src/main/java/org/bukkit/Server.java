/*
 * Stand-in for Bukkit's Server, and the stand-in server itself. Started in a working folder, it
 * enables PermissionsEx's stand-in and each plug-in jar in plugins/, then runs each line of standard
 * input as a command: "NAME: rank list" is typed by the online player NAME, any other line by the
 * console. What each sender is sent goes to standard output. At the end of input it disables the
 * plug-ins. Not Bukkit's code.
 */
package org.bukkit;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Server {

	final CommandSender console = System.out::println;
	/** Whether the named player has the node; PermissionsEx's stand-in sets it. */
	public BiPredicate<String, String> permissions = (player, node) -> false;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
		Server server = Bukkit.server = new Server();
		server.enable(new PermissionsEx(), Map.of("name", "PermissionsEx", "commands", Map.of("pex", Map.of())));
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
			try (InputStream in = loader.findResource("plugin.yml").openStream()) {
				Map<String, Object> yml = new Yaml().load(in);
				server.enable((JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance(), yml);
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			boolean typed = line.matches("\\w+: .*");
			int colon = line.indexOf(':');
			try {
				server.dispatchCommand(typed ? server.players.computeIfAbsent(line.substring(0, colon), Player::new) : server.console,
						typed ? line.substring(colon + 2) : line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.plugins.forEach(JavaPlugin::onDisable);
	}

	private void enable(JavaPlugin plugin, Map<String, Object> yml) {
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		plugin.init(description);
		description.getCommands().keySet().forEach(name -> commands.put(name.toLowerCase(), plugin.getCommand(name)));
		plugin.onEnable();
		plugins.add(plugin);
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
