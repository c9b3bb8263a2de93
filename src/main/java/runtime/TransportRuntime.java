/*
 * Each constructed runtime publishes itself through a volatile static, replacing any earlier one,
 * and getInstance throws until the first has been built.
 */
package runtime;

import app.auth.handler.ExecutorScheduler;
import timing.Clock;

/** The transport runtime: its clocks, scheduler and uploader; the last one built is the instance. */
public final class TransportRuntime {
    private static volatile TransportRuntime instance;

    public final Clock eventClock;
    public final Clock uptimeClock;
    public final ExecutorScheduler scheduler;
    public final Uploader uploader;

    public TransportRuntime(Clock eventClock, Clock uptimeClock, ExecutorScheduler scheduler, Uploader uploader) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        instance = this;
    }

    public static TransportRuntime getInstance() {
        // Read once into a local so the null check and the return see the same runtime even if
        // another is constructed meanwhile.
        TransportRuntime runtime = instance;
        if (runtime == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return runtime;
    }
}
