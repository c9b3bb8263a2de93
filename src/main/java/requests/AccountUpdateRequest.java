package requests;

import com.google.android.gms.internal.firebase_auth_api.ListWrapper;

/** A set-account-info request: id token, values to set, attributes to delete and providers to unlink. */
public final class AccountUpdateRequest {
    public String idToken;
    public String email;
    public String displayName;
    public String photoUrl;
    public String password;
    public final ListWrapper deleteAttributes = new ListWrapper();
    public final ListWrapper deleteProviders = new ListWrapper();

    /**
     * kind is ignored; the string fields start null and each delete list is a fresh ListWrapper.
     */
    public AccountUpdateRequest(int kind) {
    }
}
