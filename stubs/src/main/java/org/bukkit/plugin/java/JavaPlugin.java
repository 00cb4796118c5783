// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    PluginDescriptionFile description;
    File dataFolder;
    boolean enabled;
    final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    public void onLoad() {}
    public void onEnable() {}
    public void onDisable() {}

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            dataFolder.mkdirs();
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * Unlike Bukkit, this sets no defaults from the jar's config.yml.
     */
    public void reloadConfig() {config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));}
    public PluginCommand getCommand(String name) {return commands.get(name);}
    public Server getServer() {return Bukkit.getServer();}
    public File getDataFolder() {return dataFolder;}
    public boolean isEnabled() {return enabled;}
    /**
     * Bukkit gives a plugin logger that prefixes each message with the plugin's name; this one is
     * a plain named logger.
     */
    public Logger getLogger() {return Logger.getLogger(description.getName());}
    public PluginDescriptionFile getDescription() {return description;}
}
