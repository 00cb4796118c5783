// Stand-in for the spark plugin: TPS from the server's ticks, CPU of the process.
package me.lucko.spark;

import java.lang.management.ManagementFactory;
import java.util.ArrayDeque;

import com.sun.management.OperatingSystemMXBean;
import me.lucko.spark.api.Spark;
import me.lucko.spark.api.statistic.StatisticWindow.*;
import me.lucko.spark.api.statistic.types.DoubleStatistic;
import org.bukkit.Bukkit;

public class TickSpark implements Spark {
    private final ArrayDeque<Long> ticks = new ArrayDeque<>();

    public TickSpark() {
        Bukkit.getScheduler().runTaskTimer(null, () -> ticksPerSecond(true), 1, 1);
    }

    // counts a tick when there is one, keeps those of the last 5 seconds and gives their rate, at most 20
    private synchronized double ticksPerSecond(boolean tick) {
        long now = System.nanoTime();
        if (tick) {
            ticks.add(now);
        }
        ticks.removeIf(time -> time < now - 5_000_000_000L);
        return ticks.size() < 2 ? 0 : Math.min(20, (ticks.size() - 1) * 1e9 / (ticks.getLast() - ticks.getFirst()));
    }

    /**
     * Both statistics ignore the window, unlike spark, which answers for the window asked for.
     */
    public DoubleStatistic<TicksPerSecond> tps() {return window -> ticksPerSecond(false);}

    public DoubleStatistic<CpuUsage> cpuProcess() {
        return window -> ((OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getProcessCpuLoad();
    }
}
