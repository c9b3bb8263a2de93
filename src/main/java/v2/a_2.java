package v2;

import android.os.StrictMode;

/** Thread settings for tasks: a name prefix, a thread priority and an optional StrictMode policy. */
public class a_2 {
    public final String b;
    public final int c;
    /**
     * Null when no StrictMode policy is to be applied to the thread.
     */
    public final StrictMode.ThreadPolicy d;

    public a_2(String prefix, int priority, StrictMode.ThreadPolicy policy) {
        b = prefix;
        c = priority;
        d = policy;
    }
}
