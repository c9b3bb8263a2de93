// Stand-in for Google Play services' OnSuccessListener (gms tasks).
package com.google.android.gms.tasks;

/** Called with a task's result when it succeeds. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
