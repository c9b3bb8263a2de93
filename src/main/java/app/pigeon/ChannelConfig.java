package app.pigeon;

/** The Flutter assets configuration that a WebView channel registrar is created with. */
public interface ChannelConfig {
}
