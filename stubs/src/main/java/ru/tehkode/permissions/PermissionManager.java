/*
 * Stand-in for PermissionsEx's PermissionManager: the groups, in the order they were created, found
 * by name in any letter case. Written from this project's calls.
 */
package ru.tehkode.permissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class PermissionManager {

	private final List<PermissionGroup> groups = new ArrayList<>(List.of(new PermissionGroup("default")));

	/** The groups themselves: the pex command adds and removes here. */
	public List<PermissionGroup> getGroupList() {
		return groups;
	}

	public Set<String> getGroupNames() {
		Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
		groups.forEach(group -> names.add(group.getName()));
		return names;
	}

	public PermissionGroup getGroup(String name) {
		return groups.stream().filter(group -> group.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}
}
