package app.pigeon;

import app.auth.handler.AuthCallbackDispatcher;
import messaging.MessageCodec;
import webview.InstanceManager;

/** The webview registrar's codec: proxy instances go as identifiers of the registrar's instance manager. */
public class LazyProvider extends MessageCodec {
    private final AuthCallbackDispatcher registrar;

    public LazyProvider(AuthCallbackDispatcher registrar) {
        this.registrar = registrar;
    }

    @Override
    protected InstanceManager instances() {
        // The registrar's secondary must be an InstanceManager, or this cast throws
        // ClassCastException.
        return (InstanceManager) registrar.getSecondary();
    }
}
