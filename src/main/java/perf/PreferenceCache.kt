package perf

import android.content.SharedPreferences

/** Holds the performance monitoring preferences once they are opened. */
class PreferenceCache {
    /**
     * Null until the preferences are opened, so readers must check first.
     */
    var preferences: SharedPreferences? = null
}
