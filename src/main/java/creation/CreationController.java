package creation;

import credentials.CredentialCallback;

/** Controller of a credential creation request; its outcome goes to the callback it was given. */
public class CreationController {
    /**
     * Fixed at construction; the outcome always goes to this callback.
     */
    private final CredentialCallback callback;

    public CreationController(CredentialCallback callback) {
        this.callback = callback;
    }

    public CredentialCallback getCallback() {
        return callback;
    }
}
