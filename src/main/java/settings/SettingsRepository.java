/*
 * Gathers the five services that session settings draw on into final fields set once at
 * construction; nothing here calls them or checks them for null.
 */
package settings;

import installations.InstallationsApi;
import session.AuthSessionState;
import session.SessionAppInfo;

/** The session settings: state, installations, app info, cache and user info it draws on. */
public final class SettingsRepository {
    public final AuthSessionState sessionState;
    public final InstallationsApi installations;
    public final SessionAppInfo appInfo;
    public final SettingsCache settingsCache;
    public final UserInfoProvider userInfoProvider;

    /**
     * Each argument is kept by reference under the same-named field, in the order given.
     */
    public SettingsRepository(AuthSessionState sessionState, InstallationsApi installations, SessionAppInfo appInfo,
                              SettingsCache settingsCache, UserInfoProvider userInfoProvider) {
        this.sessionState = sessionState;
        this.installations = installations;
        this.appInfo = appInfo;
        this.settingsCache = settingsCache;
        this.userInfoProvider = userInfoProvider;
    }
}
