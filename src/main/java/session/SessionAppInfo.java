package session;

/** Facts about the app that sessions report. */
public interface SessionAppInfo {
}
