/*
 * Handles the /rank command for players. It rejects senders that are not players, then checks the
 * permission node read from the config key Perms.Use. It picks a subcommand first by the number of
 * arguments and then by the first argument, compared without regard to case. Each subcommand
 * checks its input through the plugin's RankManager (whether the rank exists, the player's current
 * rank, whether the permission is present) before changing anything. Every reply except the help
 * listing comes from the plugin's ConfigManager, with %rank%, %player% and %perm% filled in by
 * plain string replacement, and any unmatched combination prints the same help listing.
 */
package commands;

import main.Ranksystem;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Rank implements CommandExecutor {
	
	/**
	 * Read once, when the executor is built, so Ranksystem must have set its static instance
	 * before constructing this class; the managers themselves are fetched through getters on every
	 * command.
	 */
	private Ranksystem ranksystem = Ranksystem.getInstance();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and command-block senders get a fixed reply and stop here, because everything
		// below needs the cast to Player.
		if(!(sender instanceof Player)) {
			sender.sendMessage("Du bist kein Player!");
			return true;
		}
		Player player = (Player) sender;
		
		// Only "rank" is handled, which matches the single command this executor is bound to in
		// Ranksystem.registerCommands.
		if(cmd.getName().equalsIgnoreCase("rank")) {
			// The required node is configurable and defaults to ranksystem.use when the config
			// file is first written.
			if(!(player.hasPermission(ranksystem.getConfigManager().getPath("Perms.Use")))) {
				player.sendMessage(ranksystem.getConfigManager().getPath("Messages.NoPerms"));
				return true;
			}
			// This eight-line help listing is repeated in four other branches, so any change to
			// the usage text has to be made in every copy.
			if(args.length == 0) {
				player.sendMessage("");
				player.sendMessage("§6RankSystem-Commands");
				player.sendMessage("§f/rank set <Name> <Rank> | §6Gebe <Name> den Rank <Rank>");
				player.sendMessage("§f/rank get <Name> | §6Zeigt Rank von <Name>");
				player.sendMessage("§f/rank create <Rank> | §6Erstelle <Rank>");
				player.sendMessage("§f/rank delete <Rank> | §6Lösche <Rank>");
				player.sendMessage("§f/rank list | §6Zeigt Liste der Ranks an");
				player.sendMessage("§f/rank addPerm <Rank> <Perm> | §6Adde <Rank> die Permission <Perm>");
				player.sendMessage("§f/rank removePerm <Rank> <Perm> | §6Remove <Rank> die Permission <Perm>");
				player.sendMessage("");
				
			}else if(args.length == 1) {
				// The PermissionsEx group list is fetched again for the size check and for each
				// entry, and numbering starts at 1, so groups A, B and C print as "(1) A", "(2)
				// B", "(3) C".
				if(args[0].equalsIgnoreCase("list")) {
					player.sendMessage(ranksystem.getConfigManager().getPath("Messages.List"));
					for(int i = 0; i < PermissionsEx.getPermissionManager().getGroupList().size(); i++) {
						player.sendMessage("§f(§6" + (i + 1) + "§f) §e" + PermissionsEx.getPermissionManager().getGroupList().get(i).getName());
					}
					return true;
				}else {
					player.sendMessage("");
					player.sendMessage("§6RankSystem-Commands");
					player.sendMessage("§f/rank set <Name> <Rank> | §6Gebe <Name> den Rank <Rank>");
					player.sendMessage("§f/rank get <Name> | §6Zeigt Rank von <Name>");
					player.sendMessage("§f/rank create <Rank> | §6Erstelle <Rank>");
					player.sendMessage("§f/rank delete <Rank> | §6Lösche <Rank>");
					player.sendMessage("§f/rank list | §6Zeigt Liste der Ranks an");
					player.sendMessage("§f/rank addPerm <Rank> <Perm> | §6Adde <Rank> die Permission <Perm>");
					player.sendMessage("§f/rank removePerm <Rank> <Perm> | §6Remove <Rank> die Permission <Perm>");
					player.sendMessage("");
					return true;
				}
			}else if(args.length == 2) {
				// Two arguments cover create, delete and get; create and delete check existence
				// first, so createRank is reached only for a name rankExists rejects and
				// deleteRank only for one it accepts.
				if(args[0].equalsIgnoreCase("create")) {
					String groupName = args[1];
					if(ranksystem.getRankManager().rankExists(groupName)) {
						player.sendMessage(ranksystem.getConfigManager().getPath("Messages.RankAlreadyExists"));
						return true;
					}
					ranksystem.getRankManager().createRank(groupName);
					player.sendMessage(ranksystem.getConfigManager().getPath("Messages.RankCreate").replace("%rank%", groupName));
					
				}else if(args[0].equalsIgnoreCase("delete")) {
					String groupName = args[1];
					if(!ranksystem.getRankManager().rankExists(groupName)) {
						player.sendMessage(ranksystem.getConfigManager().getPath("Messages.RankNotExists"));
						return true;
					}
					ranksystem.getRankManager().deleteRank(groupName);
					player.sendMessage(ranksystem.getConfigManager().getPath("Messages.RankDelete").replace("%rank%", groupName));
					
				}else if(args[0].equalsIgnoreCase("get")) {
					// get runs no existence check on the rank or the name; the reply uses whatever
					// target.getName() and RankManager.getRank return for this OfflinePlayer.
					OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
					player.sendMessage(ranksystem.getConfigManager().getPath("Messages.RankGet").replace("%player%", target.getName()).replace("%rank%", ranksystem.getRankManager().getRank(target)));
					
				} else {
					player.sendMessage("");
					player.sendMessage("§6RankSystem-Commands");
					player.sendMessage("§f/rank set <Name> <Rank> | §6Gebe <Name> den Rank <Rank>");
					player.sendMessage("§f/rank get <Name> | §6Zeigt Rank von <Name>");
					player.sendMessage("§f/rank create <Rank> | §6Erstelle <Rank>");
					player.sendMessage("§f/rank delete <Rank> | §6Lösche <Rank>");
					player.sendMessage("§f/rank list | §6Zeigt Liste der Ranks an");
					player.sendMessage("§f/rank addPerm <Rank> <Perm> | §6Adde <Rank> die Permission <Perm>");
					player.sendMessage("§f/rank removePerm <Rank> <Perm> | §6Remove <Rank> die Permission <Perm>");
					player.sendMessage("");
				}
			}else if(args.length == 3) {
				// Three arguments cover set, addPerm and removePerm; in each of them the
				// confirmation message is sent before the RankManager call that makes the change.
				if(args[0].equalsIgnoreCase("set")) {
					OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
					String rankName = args[2];
					if(!ranksystem.getRankManager().rankExists(rankName)) {
						player.sendMessage(ranksystem.getConfigManager().getPath("Messages.RankNotExists"));
						return true;
					}
					// The comparison ignores case, so setting "admin" for a player whose rank is
					// "Admin" is reported as already held, and setRank is not called.
					if(ranksystem.getRankManager().getRank(target).equalsIgnoreCase(rankName)) {
						player.sendMessage(ranksystem.getConfigManager().getPath("Messages.PlayerIsAlreadyRank").replace("%player%", target.getName()));
						return true;
					}
					player.sendMessage(ranksystem.getConfigManager().getPath("Messages.RankSet").replace("%player%", target.getName()).replace("%rank%", rankName));
					// The target is passed by name here, while getRank above receives the
					// OfflinePlayer itself.
					ranksystem.getRankManager().setRank(target.getName(), rankName);
					
				}else if(args[0].equalsIgnoreCase("addPerm")) {
					String rankName = args[1];
					if(!ranksystem.getRankManager().rankExists(rankName)) {
						player.sendMessage(ranksystem.getConfigManager().getPath("Messages.RankNotExists"));
						return true;
					}
					String permission = args[2];
					// addRankPermissions is reached only when rankHavePermissions returns false;
					// removePerm below mirrors this and reaches remRankPermissions only when it
					// returns true.
					if(ranksystem.getRankManager().rankHavePermissions(rankName, permission)) {
						player.sendMessage(ranksystem.getConfigManager().getPath("Messages.RankHavePerms"));
						return true;
					}
					player.sendMessage(ranksystem.getConfigManager().getPath("Messages.AddPerm").replace("%rank%", rankName).replace("%perm%", permission));
					ranksystem.getRankManager().addRankPermissions(rankName, permission);
					
				}else if(args[0].equalsIgnoreCase("removePerm")) {
					String rankName = args[1];
					if(!ranksystem.getRankManager().rankExists(rankName)) {
						player.sendMessage(ranksystem.getConfigManager().getPath("Messages.RankNotExists"));
						return true;
					}
					String permission = args[2];
					if(!ranksystem.getRankManager().rankHavePermissions(rankName, permission)) {
						player.sendMessage(ranksystem.getConfigManager().getPath("Messages.RankHaveNoPerms"));
						return true;
					}
					player.sendMessage(ranksystem.getConfigManager().getPath("Messages.RemovePerms").replace("%rank%", rankName).replace("%perm%", permission));
					ranksystem.getRankManager().remRankPermissions(rankName, permission);
					
				}else {
					player.sendMessage("");
					player.sendMessage("§6RankSystem-Commands");
					player.sendMessage("§f/rank set <Name> <Rank> | §6Gebe <Name> den Rank <Rank>");
					player.sendMessage("§f/rank get <Name> | §6Zeigt Rank von <Name>");
					player.sendMessage("§f/rank create <Rank> | §6Erstelle <Rank>");
					player.sendMessage("§f/rank delete <Rank> | §6Lösche <Rank>");
					player.sendMessage("§f/rank list | §6Zeigt Liste der Ranks an");
					player.sendMessage("§f/rank addPerm <Rank> <Perm> | §6Adde <Rank> die Permission <Perm>");
					player.sendMessage("§f/rank removePerm <Rank> <Perm> | §6Remove <Rank> die Permission <Perm>");
					player.sendMessage("");
				}
				
			}else {
				player.sendMessage("");
				player.sendMessage("§6RankSystem-Commands");
				player.sendMessage("§f/rank set <Name> <Rank> | §6Gebe <Name> den Rank <Rank>");
				player.sendMessage("§f/rank get <Name> | §6Zeigt Rank von <Name>");
				player.sendMessage("§f/rank create <Rank> | §6Erstelle <Rank>");
				player.sendMessage("§f/rank delete <Rank> | §6Lösche <Rank>");
				player.sendMessage("§f/rank list | §6Zeigt Liste der Ranks an");
				player.sendMessage("§f/rank addPerm <Rank> <Perm> | §6Adde <Rank> die Permission <Perm>");
				player.sendMessage("§f/rank removePerm <Rank> <Perm> | §6Remove <Rank> die Permission <Perm>");
				player.sendMessage("");
			}
		}
		
		// Commands other than rank end here, as do branches without their own return. Returning
		// true keeps Bukkit from adding its own usage text.
		return true;
	}
	
}
