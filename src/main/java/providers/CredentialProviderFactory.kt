package providers

import android.content.Context
import credential.CredentialRequest

/** Stand-in for the credential manager's provider lookup (sign-in service): no provider is installed. */
class CredentialProviderFactory(val context: Context) {
    /**
     * Both lookups always return null, whatever the request or type, so callers must handle having
     * no provider.
     */
    companion object {
        @JvmStatic
        fun findProvider(factory: CredentialProviderFactory, request: CredentialRequest): CredentialProvider? = null

        @JvmStatic
        fun findProviderForType(factory: CredentialProviderFactory, type: String): CredentialProvider? = null
    }
}
