/*
 * Answers a credential request from the provider's callbacks. onError classifies the error as a
 * provider configuration issue or unknown. onResult accepts only the credential type in
 * ID_TOKEN_TYPE, reads the profile fields from the response bundle, and replies with a success
 * built from them; every path makes one reply call.
 */
package app.signin.channel

import app.perf.metrics.ReplyHandlerImpl
import credentials.CredentialResponse
import failures.ProviderMissingException

/** Answers a get-credential message (kind 0) from the credential provider's result or error. */
class CredentialCallback(kind: Int, host: SignInHostImpl, private val handler: ReplyHandlerImpl) : credentials.CredentialCallback {

    override fun onError(error: Any?) {
        // The message is taken only when the error is a Throwable; otherwise it is null.
        val type = if (error is ProviderMissingException) GetCredentialFailureType.PROVIDER_CONFIGURATION_ISSUE else GetCredentialFailureType.UNKNOWN
        android.support.v4.media.session.b_2.g(handler, GetCredentialFailure(type, (error as? Throwable)?.message, null))
    }

    override fun onResult(response: CredentialResponse?) {
        // A null response takes the same path as a response of another type, and its message reads
        // "Unexpected credential type: null".
        if (response == null || response.type != ID_TOKEN_TYPE) {
            android.support.v4.media.session.b_2.g(handler, GetCredentialFailure(GetCredentialFailureType.UNEXPECTED_CREDENTIAL_TYPE, "Unexpected credential type: ${response?.type}", null))
            return
        }
        val data = response.data
        // Each key is the shared prefix plus a field name, so ID_TOKEN becomes the prefix followed
        // by ID_TOKEN; a missing key gives null from getString.
        fun get(key: String) = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_$key")
        android.support.v4.media.session.b_2.g(handler, GetCredentialSuccess(PlatformGoogleIdTokenCredential(
            get("DISPLAY_NAME"), get("FAMILY_NAME"), get("GIVEN_NAME"), get("ID"), get("ID_TOKEN"), get("PROFILE_PICTURE_URI"),
        )))
    }

    private companion object {
        const val ID_TOKEN_TYPE = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
    }
}
