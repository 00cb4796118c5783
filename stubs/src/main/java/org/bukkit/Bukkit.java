// Stand-in for Bukkit's Bukkit: hands each call to the server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {return server;}
    /**
     * Replaces any server already set, unlike Bukkit, which throws when a server is already set.
     */
    public static void setServer(Server server) {Bukkit.server = server;}
    public static int getMaxPlayers() {return server.getMaxPlayers();}
    public static void setMaxPlayers(int maxPlayers) {server.setMaxPlayers(maxPlayers);}
    public static Collection<? extends Player> getOnlinePlayers() {return server.getOnlinePlayers();}
    public static BukkitScheduler getScheduler() {return server.getScheduler();}
    public static String getName() {return server.getName();}
    public static String getVersion() {return server.getVersion();}
    public static boolean getOnlineMode() {return server.getOnlineMode();}
}
