// Stand-in for Firebase Auth's internal API types (Play services firebase_auth_api).
package com.google.android.gms.internal.firebase_auth_api;

/** A response of the Firebase Auth backend. */
public interface AuthResponse {
}
