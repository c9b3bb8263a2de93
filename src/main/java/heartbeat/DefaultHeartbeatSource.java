package heartbeat;

import android.content.Context;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/** Heartbeats waiting to be sent (dates per user agent), with the context and executor that read them. */
public final class DefaultHeartbeatSource implements HeartbeatSource {
    public final Context context;
    public final Executor executor;
    /**
     * Read and cleared under this object's monitor by HeartbeatHeaderTask.
     */
    final Map<String, List<String>> heartbeats;

    public DefaultHeartbeatSource(Context context, Executor executor, Map<String, List<String>> heartbeats) {
        this.context = context;
        this.executor = executor;
        // Copied, so later changes to the caller's map don't show here; insertion order of agents
        // is kept.
        this.heartbeats = new LinkedHashMap<>(heartbeats);
    }
}
