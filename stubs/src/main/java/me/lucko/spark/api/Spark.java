// Stand-in for spark's API: Spark.
package me.lucko.spark.api;

import me.lucko.spark.api.statistic.StatisticWindow;
import me.lucko.spark.api.statistic.types.DoubleStatistic;

/**
 * Has only two of spark's statistic getters.
 */
public interface Spark {
    DoubleStatistic<StatisticWindow.TicksPerSecond> tps();

    DoubleStatistic<StatisticWindow.CpuUsage> cpuProcess();
}
