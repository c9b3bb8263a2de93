// Stand-in for androidx Glance's UnmanagedSessionReceiver (its lock and active-session table).
package androidx.glance.appwidget;

import java.util.HashMap;
import java.util.Map;

/** The lock and the active unmanaged sessions, by app-widget id. */
public final class UnmanagedSessionReceiver {
    public static final Object a = new Object();
    public static final Map<Integer, Object> b = new HashMap<>();

    private UnmanagedSessionReceiver() {}
}
