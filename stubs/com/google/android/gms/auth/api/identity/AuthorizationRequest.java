// Stand-in for Google Play services' AuthorizationRequest (sign-in service): keeps what it is given.
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.os.Bundle;

import com.google.android.gms.common.api.Scope;

import java.util.List;

/**
 * Play services' AuthorizationRequest is a parcelable built through its builder; this class is a
 * plain holder with public fields and does not implement Parcelable.
 */
public final class AuthorizationRequest {
    public final List<Scope> scopes;
    public final String serverClientId;
    public final boolean offlineAccess;
    public final boolean idTokenRequested;
    public final Account account;
    public final String hostedDomain;
    public final String sessionId;
    public final boolean forceCodeForRefreshToken;
    public final Bundle extras;
    public final boolean optionalFlag;
    public final int mode;

    public AuthorizationRequest(List<Scope> scopes, String serverClientId, boolean offlineAccess,
            boolean idTokenRequested, Account account, String hostedDomain, String sessionId,
            boolean forceCodeForRefreshToken, Bundle extras, boolean optionalFlag, int mode) {
        this.scopes = scopes;
        this.serverClientId = serverClientId;
        this.offlineAccess = offlineAccess;
        this.idTokenRequested = idTokenRequested;
        this.account = account;
        this.hostedDomain = hostedDomain;
        this.sessionId = sessionId;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.extras = extras;
        this.optionalFlag = optionalFlag;
        this.mode = mode;
    }
}
