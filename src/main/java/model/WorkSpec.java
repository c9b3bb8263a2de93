/*
 * Immutable record of a work item's id and three constraint flags for charging, battery not low
 * and storage not low, all final and set only by the constructor.
 */
package model;

/** A unit of work and the device constraints it needs. */
public final class WorkSpec {
    public final String id;
    public final boolean requiresCharging;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;

    public WorkSpec(String id, boolean requiresCharging, boolean requiresBatteryNotLow, boolean requiresStorageNotLow) {
        this.id = id;
        this.requiresCharging = requiresCharging;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
    }
}
