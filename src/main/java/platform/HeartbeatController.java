package platform;

import inject.ProviderFactory;

/** An app component that supplies the heartbeat source and the app check token provider. */
public final class HeartbeatController {
    public final ProviderFactory heartbeatSource;
    public final ProviderFactory appCheckProvider;

    /**
     * Both providers are stored as passed; neither is checked for null.
     */
    public HeartbeatController(ProviderFactory heartbeatSource, ProviderFactory appCheckProvider) {
        this.heartbeatSource = heartbeatSource;
        this.appCheckProvider = appCheckProvider;
    }
}
