package app.signin.channel

/** A Google ID-token credential, sent to Dart as the reply's value. */
data class GetCredentialSuccess(val credential: PlatformGoogleIdTokenCredential)

/** The fields of a Google ID-token credential. */
data class PlatformGoogleIdTokenCredential(
    val displayName: String?,
    val familyName: String?,
    val givenName: String?,
    val id: String?,
    val idToken: String?,
    val profilePictureUri: String?,
)
