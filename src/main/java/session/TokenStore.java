package session;

/** Where session tokens are stored. */
public interface TokenStore {
}
