// Stand-in for spark's API: SparkProvider.
package me.lucko.spark.api;

public final class SparkProvider {
    private static Spark spark;

    public static Spark get() {
        if (spark == null) {
            throw new IllegalStateException("spark is not loaded");
        }
        return spark;
    }

    public static void register(Spark spark) {SparkProvider.spark = spark;}
}
