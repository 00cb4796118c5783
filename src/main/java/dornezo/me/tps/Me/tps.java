package dornezo.me.tps.Me;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

import dornezo.me.tps.Me.getData.CPULoad;
import org.bstats.bukkit.Metrics;
import dornezo.me.tps.Me.getData.getTps;

public final class tps extends JavaPlugin implements Listener {
    private static tps instance;
    private double lTPS = 19.8;
    private int players;
    private int newMaxPlayers = 3;
    private int p;
    private double TPS;
    private double CPU;
    private int peakPlayers;
    private int maxPlayers;
    private double printLTPS;
    private double lCPU = 50;
    private double predictCPU = 0;
    private double prePredictCPU;
    private double predictTPS = 0;
    private boolean valueCPU1 ;
    private boolean valueTPS1;
    private boolean valueTPS2;
    private boolean valueCPU2;
    private double predictCPU1;
    private double predictTPS1;
    private double players1;
    private double predictCPU2;
    private double predictTPS2;
    private double players2;
    private double playersCPU1;
    private double playersCPU2;
    private double calculatedCpu;
    private double calculatedTPS;
    private ScheduledExecutorService executor1, executor, executor2;


    @Override
    public void onLoad() {
        saveDefaultConfig();
    }

    @Override
    public void onEnable() {
        int pluginId = 12828;
        new Metrics(this, pluginId);
        valueCPU1 = false;
        valueCPU2 = false;
        valueTPS1 = false;
        valueTPS2 = false;
        p = 0;
        getCommand("dSlots").setExecutor(new getInfoCommand());
        Bukkit.setMaxPlayers(newMaxPlayers);
        getServer().getPluginManager().registerEvents(this, this);
        // Limits are read as strings and parsed as doubles. A missing or non-numeric key throws
        // here and stops enable.
        lCPU = Double.parseDouble(this.getConfig().getString("CPU-limit"));
        lTPS = Double.parseDouble(this.getConfig().getString("TPS-limit"));
        // Plugin startup logic
        final Runnable getCpu = () -> {
            // Reloaded every 10 seconds so edits to the limits take effect while running.
            this.reloadConfig();
                lCPU = Double.parseDouble(this.getConfig().getString("CPU-limit"));
                lTPS = Double.parseDouble(this.getConfig().getString("TPS-limit"));
            CPU = CPULoad.getCPU();
            calculatedCpu = CPU * 100.0;
            maxPlayers = Bukkit.getMaxPlayers();
            // maxPlayers keeps the value read before this raise to 3.
            if (maxPlayers < 3) {
                Bukkit.setMaxPlayers(3);
            }
            if (peakPlayers < Bukkit.getServer().getOnlinePlayers().size()) {
                peakPlayers = Bukkit.getServer().getOnlinePlayers().size();
            }
            // The CPU slope is accepted only if slope times online players lands within 3 points
            // of measured CPU; otherwise both CPU samples restart. Example: slope 2.5 with 10
            // players predicts 25, so 22 to 28 keeps it.
            if (((CPU * 100 - 3.0) > (prePredictCPU * players)) || (CPU * 100 + 3.0) < (prePredictCPU * players)) {
                valueCPU1 = false;
                valueCPU2 = false;
            } else {
                predictCPU = prePredictCPU;
            }
        };
        final Runnable getTps = () -> {
                // Fully qualified because the local Runnable named getTps hides the class name
                // inside these lambdas.
                TPS = dornezo.me.tps.Me.getData.getTps.TPS();
                players = Bukkit.getServer().getOnlinePlayers().size();
                // The drop below 20 becomes 0 when TPS is over 20 and at least 0.1 for small
                // drops, e.g. TPS 19.95 shows 0.1.
                if ((20.0 - TPS) < 0) {
                    printLTPS = 0.0;
                } else if (((20.0 - TPS) <= 0.1) && ((20.0 - TPS) > 0)) {
                    printLTPS = 0.1;
                } else {
                    printLTPS = 20.0 - TPS;
                }
            calculatedTPS = TPS;
        };
        final Runnable predict = () -> {
            // IF TPS FORECAST VALUES ARE NOT SET, THEN SET THEM TO THE CURRENT TPS
            if (!valueTPS1) {
                predictTPS1 = dornezo.me.tps.Me.getData.getTps.TPS();
                players1 = players;
                valueTPS1 = true;
            }
            // IF TPS FORECAST VALUES ARE NOT SET, THEN SET THEM TO THE CURRENT TPS
            if (valueTPS1 && !valueTPS2) {
                predictTPS2 = dornezo.me.tps.Me.getData.getTps.TPS();
                players2 = players;
                valueTPS2 = true;
            }
            // BASED ON THE CURRENT TPS VALUES, CALCULATE THE PREDICTED VALUE

            if (valueTPS1 && valueTPS2) {
                // A slope comes only from more players with lower TPS. Otherwise the newer sample
                // becomes the baseline and a fresh second sample is taken next second.
                if (players1 >= players2 || (predictTPS1 <= predictTPS2)) {
                    players1 = players2;
                    predictTPS1 = predictTPS2;
                    valueTPS2 = false;
                } else {
                    // TPS lost per added player, e.g. 19.8 at 4 players and 19.2 at 7 gives 0.2.
                    predictTPS = ((predictTPS1 - predictTPS2) / (players2 - players1));

                    players1 = players2;
                    predictTPS1 = predictTPS2;
                    valueTPS2 = false;

                }
            }
            // IF CPU FORECAST VALUES ARE NOT SET, THEN SET THEM TO THE CURRENT CPU

            if (!valueCPU1) {
                predictCPU1 = CPULoad.getCPU() * 100;
                playersCPU1 = players;
                valueCPU1 = true;
            }
            // IF CPU FORECAST VALUES ARE NOT SET, THEN SET THEM TO THE CURRENT CPU
            if (valueCPU1 && !valueCPU2) {
                predictCPU2 = CPULoad.getCPU() * 100;
                playersCPU2 = players;
                valueCPU2 = true;
            }
            // BASED ON THE CURRENT CPU VALUES, CALCULATE THE PREDICTED VALUE
            if (valueCPU1 && valueCPU2) {
                // When the slope is computed, the sample pair is kept, so the slope stays fixed
                // until the CPU task clears both flags.
                if ((playersCPU1 >= playersCPU2) || (predictCPU1 >= predictCPU2)) {
                    playersCPU1 = playersCPU2;
                    predictCPU1 = predictCPU2;
                    valueCPU2 = false;
                } else {
                    prePredictCPU = ((predictCPU2 - predictCPU1) / (playersCPU2 - playersCPU1));

                }
            }
            // IF P > 3 and TPS> TPS LIMIT and CPU<CPU LIMIT THEN RAISE SLOTS TO ONLINE PLAYERS + P
            if (p > 3) {
                if (calculatedTPS > lTPS && calculatedCpu < lCPU) {
                    // Example: 5 online and p 4 gives 9 slots, then p restarts at 1.
                    newMaxPlayers = Bukkit.getServer().getOnlinePlayers().size() + p;
                    Bukkit.setMaxPlayers(newMaxPlayers);
                    p = 1;
                }
            }
            // IF TPS< TPS LIMIT or CPU> CPU LIMIT THEN SET Slots to ONLINE PLAYERS (AT LEAST 3)
            if (calculatedTPS < lTPS || calculatedCpu > lCPU) {
                // Runs after the raise, so a limit breached in the same run undoes it.
                Bukkit.setMaxPlayers(Math.max(Bukkit.getServer().getOnlinePlayers().size(), 3));
            }
            // IF p is 0 then set p to the current number of players plus one
            if (p == 0) {
                p = Bukkit.getServer().getOnlinePlayers().size() + 1;
            }
        };
        executor1 = Executors.newScheduledThreadPool(1);
        // CPU runs every 10 s and TPS every 5 s, both after 10 s. Prediction runs every second on
        // whatever values those tasks last stored.
        executor1.scheduleAtFixedRate(getCpu,10,10, TimeUnit.SECONDS);
        executor = Executors.newScheduledThreadPool(1);
        executor.scheduleAtFixedRate(getTps,10,5, TimeUnit.SECONDS);
        executor2 = Executors.newScheduledThreadPool(1);
        executor2.scheduleAtFixedRate(predict,1,1, TimeUnit.SECONDS);
        // The command reads getInstance, so this must be set before any /dSlots call.
        instance = this;
    }
    @Override
    public void onDisable() {
        // shutdown stops new runs but does not wait for a running task to finish.
        executor1.shutdown();
        executor.shutdown();
        executor2.shutdown();
    }
    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event) {
        // IF PLAYER LEAVES, SUBTRACT PREDICTED CPU AND TPS FROM CURRENT CALCULATED CPU AND TPS
        calculatedCpu -= predictCPU;
        calculatedTPS -= predictTPS;
        // IF CALCULATED CPU AND TPS ARE LOWER THAN 0, SET THEM TO CURRENT CPU AND TPS
        if (calculatedCpu < 0) {
            calculatedCpu = CPULoad.getCPU() * 100.0;
        }
        // The sample tasks overwrite these estimates; between samples only joins and leaves move
        // them.
        if (calculatedTPS < 0) {
            calculatedTPS = getTps.TPS();
        }
        // IF P IS GREATER THAN 0, SUBTRACT 1
        if (p > 0) {
            p--;
        }
    }
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {

// IF PLAYER JOINS, ADD PREDICTED CPU AND TPS TO CURRENT CALCULATED CPU AND TPS
        calculatedTPS += predictTPS;
        calculatedCpu += predictCPU;
        p++;
    }
    public static tps getInstance() {
        return instance;
    }
    public double getPrintLTPS() {
        return printLTPS;
    }
    public double getlTPS() {
        return lTPS;
    }
    public double getCPU() {
        return CPU;
    }
    public double getmaxPlayers () {
        return maxPlayers;
    }
    public int getPeakPlayers () {
        return peakPlayers;
    }
    public double getlCPU () {return lCPU;}
    public double getCalculatedCpu () {return calculatedCpu;}
    public double getCalculatedTPS () {return calculatedTPS;}
    public double getPredictCPU () {return predictCPU;}
    public double getPredictTPS () {return predictTPS;}
    public double getTPS () {return TPS;}

    public int getP() {
        return p;
    }

}
