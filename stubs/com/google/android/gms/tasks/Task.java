// Stand-in for Google Play services' Task (gms tasks).
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/** The outcome of an asynchronous job: completes once, then calls its listeners. */
public class Task<TResult> {
    public boolean complete;
    public TResult result;
    public Exception exception;
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        // A listener added after completion runs at once on the calling thread in this stub,
        // unlike Play services, which posts it to the main thread.
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) listener.onFailure(exception);
        return this;
    }

    void finish(TResult value, Exception e) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            result = value;
            exception = e;
            complete = true;
            notifyAll();
        }
        if (e == null) {
            for (OnSuccessListener<? super TResult> l : successListeners) l.onSuccess(value);
        } else {
            for (OnFailureListener l : failureListeners) l.onFailure(e);
        }
        successListeners.clear();
        failureListeners.clear();
    }
}
