package app.signin.channel

/** Why a get-credential request failed; sent to Dart as the reply's value. */
data class GetCredentialFailure(val type: GetCredentialFailureType, val message: String?, val details: String?)

/** The kinds of get-credential failure Dart tells apart. */
enum class GetCredentialFailureType {
    /**
     * Dart tells failures apart by these values, so keep them in step with the Dart side.
     */
    UNEXPECTED_CREDENTIAL_TYPE, MISSING_SERVER_CLIENT_ID, NO_ACTIVITY, INTERRUPTED, CANCELED,
    NO_CREDENTIAL, PROVIDER_CONFIGURATION_ISSUE, UNSUPPORTED, UNKNOWN,
}
