// Stand-in for an R8-merged helper class in Play Billing's internal package (dagger null check, display-listener snapshot).
package com.google.android.gms.internal.play_billing;

import android.hardware.display.DisplayManager;
import android.os.Build;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Static helpers: a() is dagger's checkNotNullFromProvides, G() snapshots the display listeners. */
public final class s0_2 {
    private s0_2() {}

    public static Object a(Object o) {
        if (o == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return o;
    }

    /** A fresh list of the registered display listeners: empty from SDK 28 on or when reflection fails. */
    public static ArrayList<Object> G(DisplayManager dm) {
        ArrayList<Object> listeners = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return listeners;
        try {
            Field globalField = DisplayManager.class.getDeclaredField("mGlobal");
            globalField.setAccessible(true);
            Object global = globalField.get(dm);
            Field listField = global.getClass().getDeclaredField("mDisplayListeners");
            listField.setAccessible(true);
            for (Object delegate : (List<?>) listField.get(global)) {
                Field listenerField = delegate.getClass().getDeclaredField("mListener");
                listenerField.setAccessible(true);
                listeners.add(listenerField.get(delegate));
            }
        } catch (ReflectiveOperationException e) {
            return new ArrayList<>();
        }
        return listeners;
    }
}
