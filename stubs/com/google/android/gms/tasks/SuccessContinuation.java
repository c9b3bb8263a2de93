// Stand-in for Google Play services' SuccessContinuation (gms tasks).
package com.google.android.gms.tasks;

/** Turns a successful result into a follow-up task. */
public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
