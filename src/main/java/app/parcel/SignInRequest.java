package app.parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import android.app.PendingIntent;
import android.os.Bundle;

/** An authorization result (server auth code, access token, id token, granted scopes, account, consent intent) read from a parcel (type 1). */
public final class SignInRequest {
    /**
     * Following the class comment's order: field1 is the server auth code, field2 the access
     * token, field3 the id token and field4 the granted scopes.
     */
    public final String field1;
    public final String field2;
    public final String field3;
    public final java.util.List<String> field4;
    public final GoogleSignInAccount signInAccount;
    /**
     * AuthorizationSuccessListener treats a null intent as already granted.
     */
    public final PendingIntent pendingIntent;
    public final Bundle extras;

    public SignInRequest(String field1, String field2, String field3, java.util.List<String> field4, GoogleSignInAccount signInAccount, PendingIntent pendingIntent, Bundle extras) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.signInAccount = signInAccount;
        this.pendingIntent = pendingIntent;
        this.extras = extras;
    }
}
