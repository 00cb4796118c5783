// Stand-in for spark's API: DoubleStatistic.
package me.lucko.spark.api.statistic.types;

import me.lucko.spark.api.statistic.StatisticWindow;

public interface DoubleStatistic<W extends Enum<W> & StatisticWindow> {
    double poll(W window);
}
