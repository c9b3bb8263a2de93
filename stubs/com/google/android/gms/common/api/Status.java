// Stand-in for Play services' Status (a status code and message).
package com.google.android.gms.common.api;

/** A status code and its message. */
public final class Status {
    public final int statusCode;
    public final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }
}
