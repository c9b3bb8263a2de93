// Stand-in for androidx.lifecycle's Lifecycle.Event (obfuscated m_2).
package androidx.lifecycle;

/** The lifecycle events the process lifecycle sends. */
public enum m_2 {
    /**
     * Only two values here; androidx's Lifecycle.Event has seven.
     */
    ON_PAUSE,
    ON_STOP
}
