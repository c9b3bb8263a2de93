// Stand-in for Firebase Auth's internal API types (Play services firebase_auth_api).
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Collections;

/** The shared empty iterator of immutable lists. */
public final class ImmutableListSupport {
    public static final Object emptyIterator = Collections.emptyIterator();

    private ImmutableListSupport() {
    }
}
