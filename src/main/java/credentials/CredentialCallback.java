package credentials;

/** Callback of a credential-manager request: a response on success, an error otherwise. */
public interface CredentialCallback {

    /**
     * response may be null; implementations must handle that.
     */
    void onResult(CredentialResponse response);

    void onError(Object error);
}
