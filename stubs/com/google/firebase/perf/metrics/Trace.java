// Stand-in for Firebase Performance's Trace (a custom trace with attributes and metrics).
package com.google.firebase.perf.metrics;

import java.util.HashMap;

/** Keeps the attributes and metrics it is given, and whether it was stopped. */
public class Trace {
    public final HashMap<String, String> attributes = new HashMap<>();
    public final HashMap<String, Long> metrics = new HashMap<>();
    public boolean stopped;

    /**
     * Stores without the name checks Firebase applies.
     */
    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }

    public void stop() {
        stopped = true;
    }
}
