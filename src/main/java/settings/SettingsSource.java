package settings;

/** A source of remote session settings. */
public interface SettingsSource {
}
