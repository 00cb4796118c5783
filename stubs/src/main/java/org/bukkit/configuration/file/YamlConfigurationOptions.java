// Stand-in for Bukkit's YamlConfigurationOptions: values are saved alone.
package org.bukkit.configuration.file;

/**
 * Both settings are ignored, though Bukkit applies them when saving.
 */
public class YamlConfigurationOptions {
    public YamlConfigurationOptions header(String header) {return this;}
    public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {return this;}
}
