// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class FileConfiguration {
    protected final Map<String, Object> values = new HashMap<>();

    public String getString(String path) {return Objects.toString(values.get(path), null);}
}
