package manager;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    private File file = new File("plugins/RankSystem/config.yml");
    /**
     * Loaded once when the manager is built; edits on disk take effect only after reloadConfig.
     */
    private YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    /**
     * You say me what string you want back and I return it back
     */
    public String getPath(String path){
        // Turns & into §, which Minecraft reads as a formatting code.
        return cfg.getString(path).replace("&","§");
    }

    public String getPerms(String path){
        return cfg.getString(path);
    }

    /**
     * Reloads the config
     */
    public void reloadConfig(){
        cfg = YamlConfiguration.loadConfiguration(file);
    }
}
