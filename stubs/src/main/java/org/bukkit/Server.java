// Stand-in for Bukkit's Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Holds only a few of Bukkit's Server methods.
 */
public interface Server {
    Collection<? extends Player> getOnlinePlayers();
    int getMaxPlayers();
    void setMaxPlayers(int maxPlayers);
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    String getName();
    String getVersion();
    boolean getOnlineMode();
}
