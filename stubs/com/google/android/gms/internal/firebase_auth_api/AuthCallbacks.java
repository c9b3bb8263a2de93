// Stand-in for Firebase Auth's internal API types (Play services firebase_auth_api).
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

/** Receives the updated token and user, or the error status. */
public interface AuthCallbacks {
    void onTokenAndUser(SecureToken token, AccountUser user);

    void onError(Status status);
}
