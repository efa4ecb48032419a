/*
 * Stand-in for PermissionsEx's PermissionUser: a player's groups. Written from this project's calls.
 */
package ru.tehkode.permissions;

import java.util.Arrays;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class PermissionUser {

	private PermissionGroup[] groups = {};

	/** The user's groups that still exist; a user in none is in default. */
	public PermissionGroup[] getGroups() {
		PermissionManager manager = PermissionsEx.getPermissionManager();
		PermissionGroup[] left = Arrays.stream(groups).filter(manager.getGroupList()::contains).toArray(PermissionGroup[]::new);
		return left.length > 0 ? left : new PermissionGroup[] {manager.getGroup("default")};
	}

	public void setGroups(PermissionGroup... groups) {
		this.groups = groups;
	}
}
