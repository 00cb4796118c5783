/*
 * Reads the server process CPU load, averaged by spark over its last 10 seconds.
 */
package dornezo.me.tps.Me.getData;

import me.lucko.spark.api.Spark;
import me.lucko.spark.api.SparkProvider;
import me.lucko.spark.api.statistic.StatisticWindow;
import me.lucko.spark.api.statistic.types.DoubleStatistic;

public class CPULoad {
    public static double getCPU() {
        Spark spark = SparkProvider.get();
        DoubleStatistic<StatisticWindow.CpuUsage> cpuUsage = spark.cpuProcess();
        // The result is a 0 to 1 fraction, so callers scale it by 100.
        return cpuUsage.poll(StatisticWindow.CpuUsage.SECONDS_10);
    }
}
