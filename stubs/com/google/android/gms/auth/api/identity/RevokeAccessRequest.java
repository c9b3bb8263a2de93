// Stand-in for Google Play services' RevokeAccessRequest (sign-in service): keeps what it is given.
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.List;

public final class RevokeAccessRequest {
    /** The scopes to revoke. */
    public final List<Scope> a;
    /** The account whose access is revoked. */
    public final Account b;
    public final String sessionId;

    public RevokeAccessRequest(List<Scope> scopes, Account account, String sessionId) {
        this.a = scopes;
        this.b = account;
        this.sessionId = sessionId;
    }
}
