/*
 * This is the plugin's main class, and on enable it publishes itself as a static instance and
 * writes default messages and the use permission into the config file. It then creates the rank
 * and config managers and binds a Rank executor to the rank command. The order matters, because
 * Rank reads getInstance when it is constructed, so the instance and both managers are set before
 * registerCommands runs. Disabling only prints a console banner.
 */
package main;

import commands.Rank;

import java.io.File;

import manager.ConfigManager;
import manager.RankManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Ranksystem extends JavaPlugin {

	/**
	 * Null until onEnable runs; getInstance hands out this field to the command executor.
	 */
	private static Ranksystem instance;
	private RankManager rankManager;
	private ConfigManager configManager;

	@Override
	public void onEnable() {
		instance = this;
		
		// The config file is written before ConfigManager is created, so the default message keys
		// are on disk by the time the managers exist.
		loadConfig();
		
		Bukkit.getConsoleSender().sendMessage("§f§m------------------");
		Bukkit.getConsoleSender().sendMessage("§6" + this.getDescription().getName() + " wurde §aaktiviert");
		Bukkit.getConsoleSender().sendMessage("§6Author: §a" + this.getDescription().getAuthors());
		Bukkit.getConsoleSender().sendMessage("§f§m------------------");
		
		// Both managers must be assigned before registerCommands, because the executor reaches
		// them through this instance's getters.
		rankManager = new RankManager();
		configManager = new ConfigManager();
		
		registerCommands();
		
	}

	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§f§m------------------");
		Bukkit.getConsoleSender().sendMessage("§6" + this.getDescription().getName() + " wurde §cdeaktiviert");
		Bukkit.getConsoleSender().sendMessage("§6Author: §a" + this.getDescription().getAuthors());
		Bukkit.getConsoleSender().sendMessage("§f§m------------------");
	}

	/**
	 * The path is relative to the server's working directory, not taken from the plugin's data
	 * folder. If the file does not exist, loadConfiguration yields an empty configuration and
	 * every default below gets written. Values already in the file are kept, and
	 * copyDefaults(true) fills only the missing keys so that save writes them.
	 */
	private void loadConfig() {
		File file = new File("plugins/RankSystem/config.yml");
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        
        cfg.addDefault("Messages.List", "&7Liste alle &6Ränge:");
        cfg.addDefault("Messages.RankAlreadyExists", "&7Den &6Rang &cgibt es bereits!");
        cfg.addDefault("Messages.RankNotExists", "&7Den &6Rang &cgibt es nicht!");
        cfg.addDefault("Messages.PlayerIsAlreadyRank", "&7Der Spieler &6%player% &chat bereits den Rank!");
        cfg.addDefault("Messages.RankCreate", "&7Der Rang &6%rank% &7wurde &aerstellt!");
        cfg.addDefault("Messages.RankDelete", "&7Der Rang %rank% &7wurde &cgelöscht!");
        cfg.addDefault("Messages.RankGet", "&7Der Rank von &b%player%: &f%rank%");
        cfg.addDefault("Messages.RankSet", "&7Der Neue Rang von &6%player% &7ist nun &b%rank%");
        cfg.addDefault("Messages.AddPerm", "&7Die Permission &6%perm% &7wurde &f%rank% &ahinzugefügt!");
        cfg.addDefault("Messages.RankHavePerms", "&7Der &6Rank &chat die Permission bereits!");
        cfg.addDefault("Messages.RankHaveNoPerms", "&7Der &6Rank &chat die Permission nicht!");
        cfg.addDefault("Messages.RemovePerms", "&7Die Permission &6%perm% &7wurde &f%rank% &centfernt!");
        cfg.addDefault("Messages.NoPerms", "&cDazu hast du keine Rechte!");
	    cfg.addDefault("Perms.Use", "ranksystem.use"); 
        
        cfg.options().copyDefaults(true);
        // A failed save is only printed, and enabling continues with the file as it was.
        try {
            cfg.save(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
		
	}
	
	private void registerCommands() {
		// getCommand returns null when rank is not declared in plugin.yml, and this line would
		// then throw, so the command must be declared there.
		this.getCommand("rank").setExecutor(new Rank());
	}
	
	public RankManager getRankManager() {
		return rankManager;
	}
	
	public ConfigManager getConfigManager() {
		return configManager;
	}
	
	public static Ranksystem getInstance() {
		return instance;
	}
	
}
