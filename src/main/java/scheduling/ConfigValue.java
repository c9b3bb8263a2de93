package scheduling;

import java.util.Set;

/** Scheduling values for one priority: the delay, the longest allowed delay and the conditions. */
public class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<Flag> flags;

    /**
     * The flag set is stored as passed, not copied.
     */
    public ConfigValue(long delta, long maxAllowedDelay, Set<Flag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
