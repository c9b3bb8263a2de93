// Stand-in for Firebase Auth's internal API types (Play services firebase_auth_api).
package com.google.android.gms.internal.firebase_auth_api;

/** The backend's answer to an account lookup: the users found (AccountUser values). */
public final class AccountInfoResponse implements AuthResponse {
    public final ListWrapper users = new ListWrapper();
}
