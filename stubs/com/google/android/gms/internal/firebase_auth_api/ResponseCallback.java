// Stand-in for Firebase Auth's internal API types (Play services firebase_auth_api).
package com.google.android.gms.internal.firebase_auth_api;

/** Receives the backend's response to a request, or its failure message. */
public interface ResponseCallback {
    void onSuccess(AuthResponse response);

    void onFailure(String message);
}
