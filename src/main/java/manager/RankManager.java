package manager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class RankManager {


    /**
     * Sets the group of a player to the specified group
     */
    public void setRank(String playerName, String rank){
        // Commands run as the console sender, so no player permission is checked.
        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),"pex user "+playerName+" group set "+rank);
        // Reloads PermissionsEx after the group change.
        PermissionsEx.getPlugin().reloadConfig();
    }


    /**
     * Returns the current Group
     */
    public String getRank(OfflinePlayer player){
        // Only the first group is returned when the user has several.
        return PermissionsEx.getUser(player.getName()).getGroups()[0].getName();
    }


    /**
     * Creates a new Group
     */
    public void createRank(String rank){
        // Runs through the console like setRank but without the PermissionsEx reload that follows
        // it.
        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),"pex group "+rank+" create");
    }


    /**
     * Checks if the group exists
     */
    public boolean rankExists(String rank){
        return PermissionsEx.getPermissionManager().getGroupNames().contains(rank);
    }


    /**
     * Removes a group
     */
    public void deleteRank(String rank){
        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),"pex group "+rank+" delete");
    }


    /**
     * Returns all group names
     */
    public String getRanks(){
        // Uses the collection's toString, giving text like "[default, admin]" rather than a list.
        return PermissionsEx.getPermissionManager().getGroupNames().toString();
    }


    /**
     * Adds permissions to a group
     */
    public void addRankPermissions(String rank, String permission){
        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),"pex group "+rank+" add "+permission);
    }


    /**
     * Checks if the group have the given permissions
     */
    public boolean rankHavePermissions(String rank, String permission){
        return PermissionsEx.getPermissionManager().getGroup(rank).has(permission);
    }


    /**
     * Removes permissions from a group
     */
    public void remRankPermissions(String rank, String permission){
        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),"pex group "+rank+" remove "+permission);
    }
}
