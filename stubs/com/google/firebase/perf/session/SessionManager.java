// Stand-in for Firebase Performance's SessionManager (the process-wide singleton).
package com.google.firebase.perf.session;

/** The performance session manager; one instance per process. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
