// Stand-in for Firebase App Check's interop token provider (handed in as an app component).
package com.google.firebase.appcheck.interop;

import com.google.android.gms.tasks.Task;

/** Hands out the app's App Check token; forceRefresh asks for a new one. */
public interface InteropAppCheckTokenProvider {
    Task<String> getToken(boolean forceRefresh);
}
