// Stand-in for Google Play services' ClearTokenRequest (sign-in service): keeps what it is given.
package com.google.android.gms.auth.api.identity;

public final class ClearTokenRequest {
    public final String token;
    public final String sessionId;

    public ClearTokenRequest(String token, String sessionId) {
        this.token = token;
        this.sessionId = sessionId;
    }
}
