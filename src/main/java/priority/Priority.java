package priority;

/** Transport event priority: exactly these three values. */
public enum Priority {
    /**
     * Declaration order fixes the ordinals; reordering changes them.
     */
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
