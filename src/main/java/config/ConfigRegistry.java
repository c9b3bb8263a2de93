package config;

/** The process-wide registry of the engine's configuration (FlutterInjector role). */
public final class ConfigRegistry {
    /**
     * Created eagerly at class load; getInstance always returns this one.
     */
    private static final ConfigRegistry INSTANCE = new ConfigRegistry();

    public static ConfigRegistry getInstance() {
        return INSTANCE;
    }
}
