package scheduling;

import java.util.Map;
import timing.Clock;
import priority.Priority;

/** Upload scheduling: a clock and the values for each priority. */
public class SchedulerConfig {
    public final Clock clock;
    public final Map<Priority, ConfigValue> values;

    /**
     * The map is kept as passed; a priority absent from it has no values here.
     */
    public SchedulerConfig(Clock clock, Map<Priority, ConfigValue> values) {
        this.clock = clock;
        this.values = values;
    }
}
