// Stand-in for androidx.credentials' Play services credential provider (its two R8 lambda bridges).
package androidx.credentials.playservices;

import credentials.CredentialCallback;
import errors.CredentialException;
import kotlin.jvm.internal.Ref;

/** The provider's failure lambdas: each hands an error to the request's callback. */
public final class CredentialProviderPlayServicesImpl {
    private CredentialProviderPlayServicesImpl() {
    }

    /** Clear-credential failure: the exception's message wrapped in a CredentialException. */
    public static void $r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(CredentialCallback callback, Exception e) {
        callback.onError(new CredentialException(e == null ? null : e.getMessage()));
    }

    /** The exception captured in the ref, passed on as it is. */
    public static void $r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o(CredentialCallback callback, Ref.ObjectRef ref) {
        callback.onError(ref.element);
    }
}
