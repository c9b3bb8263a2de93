package heartbeat;

/** Where an app's heartbeats come from. */
public interface HeartbeatSource {
}
