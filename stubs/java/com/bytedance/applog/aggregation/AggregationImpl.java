// Stand-in for Rangers AppLog: the metrics aggregation behind the project's unnamed.Aggregation; keeps its store and callbacks, aggregates nothing.
package com.bytedance.applog.aggregation;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import unnamed.Aggregation;
import unnamed.AggregationCallback;
import unnamed.MetricsStore;
import unnamed.MetricsTracker;

public class AggregationImpl implements Aggregation {
    private final MetricsStore cache;
    private final Looper looper;
    private final List<AggregationCallback> callbacks = new ArrayList<>();

    public AggregationImpl(MetricsStore cache, Looper looper) {
        this.cache = cache;
        this.looper = looper;
    }

    @Override
    public void registerCallback(AggregationCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public MetricsTracker createMetricsAggregation(String metricsName, int types, List<String> dimensions, List<? extends Number> interval) {
        return null;
    }
}
