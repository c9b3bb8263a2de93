// Stand-in for Firebase Auth's internal API types (Play services firebase_auth_api).
package com.google.android.gms.internal.firebase_auth_api;

/** The backend's answer to an account update: provider info and, when reissued, new tokens. */
public final class AccountUpdateResponse implements AuthResponse {
    public ListWrapper providerUserInfo;
    public String idToken;
    public String refreshToken;
    public Long expiresIn;
}
