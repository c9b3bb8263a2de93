package signin;

import credentials.CredentialCallback;

/** Controller of a get-credential (sign-in) request; its outcome goes to the callback it was given. */
public class SignInController {
    private final CredentialCallback callback;

    public SignInController(CredentialCallback callback) {
        this.callback = callback;
    }

    /**
     * Always returns the callback given at construction; it cannot be replaced.
     */
    public CredentialCallback getCallback() {
        return callback;
    }
}
