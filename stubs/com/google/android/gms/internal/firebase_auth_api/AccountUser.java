// Stand-in for Firebase Auth's internal API types (Play services firebase_auth_api).
package com.google.android.gms.internal.firebase_auth_api;

/** A signed-in user's account record. */
public final class AccountUser {
    public String email;
    public String displayName;
    public String photoUrl;
    public java.util.List<?> passkeys;
    public ListWrapper providerUserInfo;
}
