// Stand-in for Firebase Performance's TransportManager (it logs built traces).
package com.google.firebase.perf.transport;

import perfmetrics.ProcessState;
import perfmetrics.TraceMetric;

/** Keeps the last trace metric it was asked to log and its process state. */
public class TransportManager {
    public TraceMetric metric;
    public ProcessState state;

    public void c(TraceMetric metric, ProcessState state) {
        this.metric = metric;
        this.state = state;
    }
}
