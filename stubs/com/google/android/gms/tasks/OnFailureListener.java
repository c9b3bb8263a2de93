// Stand-in for Google Play services' OnFailureListener (gms tasks).
package com.google.android.gms.tasks;

/** Called with a task's exception when it fails. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
