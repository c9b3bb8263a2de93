// Stand-in for Google Play services' TaskCompletionSource (gms tasks).
package com.google.android.gms.tasks;

/** The producer side of a Task: completes its task with a result or an exception. */
public class TaskCompletionSource<TResult> {
    public final Task<TResult> task = new Task<>();

    public void setResult(TResult result) {
        task.finish(result, null);
    }

    public void setException(Exception e) {
        task.finish(null, e);
    }
}
