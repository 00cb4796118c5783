// Stand-in for spark's API: StatisticWindow.
package me.lucko.spark.api.statistic;

public interface StatisticWindow {
    enum CpuUsage implements StatisticWindow {
        SECONDS_10
    }

    enum TicksPerSecond implements StatisticWindow {
        SECONDS_5
    }
}
