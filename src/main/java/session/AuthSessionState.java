package session;

/** The current session state. */
public interface AuthSessionState {
}
