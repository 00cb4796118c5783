// Stand-in for the Minecraft server (no game): runs the plugin jar and console lines.
package org.bukkit.plugin.java;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import me.lucko.spark.TickSpark;
import me.lucko.spark.api.SparkProvider;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.*;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Player> online = new ConcurrentHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile int maxPlayers = 20;
    private JavaPlugin plugin;

    public StandInServer() {
        Bukkit.setServer(this);
        SparkProvider.register(new TickSpark());
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        URL jar = new File(args[0]).toURI().toURL();
        server.load(new URLClassLoader(new URL[] {jar}, StandInServer.class.getClassLoader()), new File("plugins"));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String[] words = in.nextLine().trim().split(" +");
            String name = words[words.length - 1];
            if (words[0].equals("stop")) {
                System.exit(0);
            } else if (words[0].equals("join")) {
                System.out.println(name + (server.join(name) ? " joined" : " refused: the server is full"));
            } else if (words[0].equals("quit")) {
                System.out.println(name + (server.quit(name) ? " left" : " is not online"));
            } else if (!server.dispatch(System.out::println, words)) {
                System.out.println("Unknown command: " + words[0]);
            }
        }
    }

    public void load(ClassLoader loader, File plugins) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.description = description;
        plugin.dataFolder = new File(plugins, description.getName());
        description.getCommands().keySet().forEach(name -> plugin.commands.put(name, new PluginCommand()));
        plugin.onLoad();
        plugin.enabled = true;
        plugin.onEnable();
    }

    public boolean join(String name) throws Exception {
        if (online.size() >= maxPlayers) {
            return false;
        }
        online.put(name, System.out::println);
        return fire(new PlayerJoinEvent());
    }

    public boolean quit(String name) throws Exception {
        return online.remove(name) != null && fire(new PlayerQuitEvent());
    }

    public boolean dispatch(CommandSender sender, String... words) {
        PluginCommand command = plugin.getCommand(words[0]);
        // No permission check or alias lookup, unlike Bukkit's command dispatch.
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private boolean fire(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Finds only public handlers, matched by exact event class and called in no
                // priority order; Bukkit also registers non-public handlers and sorts them by
                // priority.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    method.invoke(listener, event);
                }
            }
        }
        return true;
    }

    public void registerEvents(Listener listener, Plugin plugin) {listeners.add(listener);}
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        main.execute(task);
        return new BukkitTask() {};
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // Each tick becomes 50 ms of wall time on one thread, and the plugin argument is ignored;
        // Bukkit runs timers on server ticks and cancels them when their plugin is disabled.
        main.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
        return new BukkitTask() {};
    }

    public Collection<? extends Player> getOnlinePlayers() {return online.values();}
    public int getMaxPlayers() {return maxPlayers;}
    public void setMaxPlayers(int maxPlayers) {this.maxPlayers = maxPlayers;}
    public PluginManager getPluginManager() {return this;}
    public BukkitScheduler getScheduler() {return this;}
    public String getName() {return "StandInServer";}
    public String getVersion() {return "1.0";}
    /**
     * Fixed to false here; Bukkit reports the server's online-mode setting.
     */
    public boolean getOnlineMode() {return false;}
}
