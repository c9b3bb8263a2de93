package errors;

/** Failure of a get-credential request. */
public class CredentialException extends Exception {

    /**
     * Only the message is kept; no cause is attached.
     */
    public CredentialException(String message) {
        super(message);
    }
}
