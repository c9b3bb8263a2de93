package clocks;

import timing.Clock;

/** A clock role of its own; the same currentTime() as timing.Clock. */
public interface ClockSource extends Clock {
}
