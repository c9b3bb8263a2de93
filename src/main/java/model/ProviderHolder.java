package model;

/** The current-time provider handed to a settings parser. */
public interface ProviderHolder {
}
