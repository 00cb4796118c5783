// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.*;

public abstract class FileConfiguration {
    /**
     * Keys are flat: no nested sections.
     */
    protected final Map<String, Object> values = new HashMap<>();

    public String getString(String path) {return Objects.toString(values.get(path), null);}
}
