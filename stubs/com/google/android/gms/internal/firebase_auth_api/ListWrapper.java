// Stand-in for Firebase Auth's internal API types (Play services firebase_auth_api).
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.List;

/** A list field of a backend message. */
public final class ListWrapper {
    public final List<Object> values = new ArrayList<>();
}
