/*
 * Stand-in for PermissionsEx's PermissionGroup: a named set of permission nodes. Written from this
 * project's calls.
 */
package ru.tehkode.permissions;

import java.util.HashSet;
import java.util.Set;

public class PermissionGroup {

	private final String name;
	private final Set<String> permissions = new HashSet<>();

	public PermissionGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean has(String permission) {
		return permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public void removePermission(String permission) {
		permissions.remove(permission);
	}
}
