// Stand-in for Firebase Auth's internal API types (Play services firebase_auth_api).
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Collections;
import java.util.List;

/** The shared empty immutable list. */
public final class EmptyListSupport {
    public static final List<Object> empty = Collections.emptyList();

    private EmptyListSupport() {
    }
}
