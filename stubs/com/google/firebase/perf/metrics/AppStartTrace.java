// Stand-in for Firebase Performance's AppStartTrace (only its transport manager is used).
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;

/** The app-start trace; it logs its metric through the transport manager. */
public class AppStartTrace {
    public final TransportManager b;

    public AppStartTrace(TransportManager b) {
        this.b = b;
    }
}
