/*
 * Stand-in for the PermissionsEx plug-in, written from this project's calls: it keeps groups and
 * users in memory, runs the pex console lines that RankManager sends, and answers the server's
 * permission checks from a player's groups.
 */
package ru.tehkode.permissions.bukkit;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx extends JavaPlugin implements CommandExecutor {

	private static final PermissionManager manager = new PermissionManager();
	private static final Map<String, PermissionUser> users = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private static PermissionsEx plugin;

	public static PermissionManager getPermissionManager() {
		return manager;
	}

	public static PermissionUser getUser(String name) {
		return users.computeIfAbsent(name, key -> new PermissionUser());
	}

	public static PermissionsEx getPlugin() {
		return plugin;
	}

	/** Nothing to reload: the stand-in keeps groups and users in memory only. */
	public void reloadConfig() {
	}

	@Override
	public void onEnable() {
		plugin = this;
		getCommand("pex").setExecutor(this);
		Bukkit.getServer().permissions = (player, node) -> Arrays.stream(getUser(player).getGroups()).anyMatch(group -> group.has(node));
	}

	/**
	 * pex group G create|delete, pex group G add|remove PERM, pex user NAME group set G. Anything else
	 * returns false, so the sender gets the usage.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String form = args.length < 3 ? "" : args[0] + " " + args[2] + " " + args.length;
		PermissionGroup group = args.length > 1 ? manager.getGroup(args[1]) : null;
		if (form.equals("group create 3") && group == null) {
			manager.getGroupList().add(new PermissionGroup(args[1]));
		} else if (form.equals("group delete 3")) {
			manager.getGroupList().remove(group);
		} else if (form.equals("group add 4") && group != null) {
			group.addPermission(args[3]);
		} else if (form.equals("group remove 4") && group != null) {
			group.removePermission(args[3]);
		} else if (form.equals("user group 5") && args[3].equals("set")) {
			getUser(args[1]).setGroups(manager.getGroup(args[4]));
		} else {
			return false;
		}
		return true;
	}
}
