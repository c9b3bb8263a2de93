package settings;

/** The cache of fetched settings. */
public interface SettingsCache {
}
