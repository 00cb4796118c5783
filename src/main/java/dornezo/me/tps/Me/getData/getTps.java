/*
 * Reads the server's ticks per second from spark, averaged over the last 5 seconds, where 20 is
 * the full rate.
 */
package dornezo.me.tps.Me.getData;

import me.lucko.spark.api.Spark;
import me.lucko.spark.api.SparkProvider;
import me.lucko.spark.api.statistic.StatisticWindow;
import me.lucko.spark.api.statistic.types.DoubleStatistic;

public class getTps {
    public static double TPS() {
        Spark spark = SparkProvider.get();
        DoubleStatistic<StatisticWindow.TicksPerSecond> tps = spark.tps();
        return tps.poll(StatisticWindow.TicksPerSecond.SECONDS_5);
    }
}
