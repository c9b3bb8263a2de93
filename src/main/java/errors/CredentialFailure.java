package errors;

/** Failure of a create-credential request. */
public class CredentialFailure extends Exception {

    /**
     * Only the message is kept; no cause is attached.
     */
    public CredentialFailure(String message) {
        super(message);
    }
}
