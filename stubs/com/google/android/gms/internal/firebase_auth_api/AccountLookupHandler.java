// Stand-in for Firebase Auth's internal API types (Play services firebase_auth_api).
package com.google.android.gms.internal.firebase_auth_api;

/** Handles an account lookup's outcome for its processor; keeps the last outcome given to it. */
public final class AccountLookupHandler implements ResponseCallback {
    public final UserUpdateProcessor processor;
    public AuthResponse response;
    public String failure;

    public AccountLookupHandler(UserUpdateProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onSuccess(AuthResponse response) {
        this.response = response;
    }

    @Override
    public void onFailure(String message) {
        failure = message;
    }
}
