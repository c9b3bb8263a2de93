/*
 * Holds its five collaborators as final fields set once by the constructor; nothing here combines
 * or validates them, so each is kept exactly as passed, null included.
 */
package session;

import apps.AppInstance;
import dispatch.DispatchContext;
import installations.InstallationsApi;
import settings.SettingsSource;

/** Builds session event requests for an app from its installations, settings and tokens. */
public final class AuthRequestBuilder {
    public final AppInstance app;
    public final InstallationsApi installations;
    public final SettingsSource settingsSource;
    public final TokenStore tokenStore;
    public final DispatchContext dispatchContext;

    /**
     * Arguments go straight into the same-named fields, in the order given.
     */
    public AuthRequestBuilder(AppInstance app, InstallationsApi installations, SettingsSource settingsSource,
                              TokenStore tokenStore, DispatchContext dispatchContext) {
        this.app = app;
        this.installations = installations;
        this.settingsSource = settingsSource;
        this.tokenStore = tokenStore;
        this.dispatchContext = dispatchContext;
    }
}
