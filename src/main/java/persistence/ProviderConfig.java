package persistence;

import java.util.concurrent.Executor;

/** WorkManager's task executor: where trackers deliver state changes to their listeners. */
public final class ProviderConfig {
    /**
     * ConstraintTracker runs its listener notifications on this executor.
     */
    public final Executor mainThreadExecutor;

    public ProviderConfig(Executor mainThreadExecutor) {
        this.mainThreadExecutor = mainThreadExecutor;
    }
}
