// Stand-in for Bukkit's YamlConfiguration, by snakeyaml.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new FileReader(file)) {
            config.values.putAll(new Yaml().<Map<String, Object>>load(reader));
        } catch (IOException e) {
            // a missing file gives an empty configuration
        }
        return config;
    }

    public boolean isSet(String path) {return values.containsKey(path);}
    /**
     * Writes into the values themselves, so save stores the default; Bukkit keeps defaults apart
     * and saves them only with copyDefaults.
     */
    public void addDefault(String path, Object value) {values.putIfAbsent(path, value);}
    public boolean getBoolean(String path, boolean def) {return (Boolean) values.getOrDefault(path, def);}
    public YamlConfigurationOptions options() {return new YamlConfigurationOptions();}

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml().dump(values));
    }
}
