// Stand-in for Firebase Sessions' component registrar (its two component factories).
package com.google.firebase.sessions;

/** A sessions component built from a component container; it keeps the container and which factory built it. */
public class FirebaseSessionsRegistrar {
    public final Object container;
    public final String component;

    private FirebaseSessionsRegistrar(Object container, String component) {
        this.container = container;
        this.component = component;
    }

    /** Builds the sessions component from {@code container}. */
    public static Object a(Object container) {
        return new FirebaseSessionsRegistrar(container, "sessions");
    }

    /** Builds the sessions settings component from {@code container}. */
    public static Object b(Object container) {
        return new FirebaseSessionsRegistrar(container, "settings");
    }
}
