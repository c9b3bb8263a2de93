package credentials;

import android.os.Bundle;

/** A credential handed back by a credential provider: its type and its data. */
public class CredentialResponse {

    public final String type;
    /**
     * The bundle is held as passed, not copied.
     */
    public final Bundle data;

    public CredentialResponse(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
