package app.signin.channel

/** Dart's get-credential request: button flow or id-token option, and the client id it is for. */
class GetCredentialRequestParams(
    val useButtonFlow: Boolean,
    val flags: IdOptionParams,
    val serverClientId: String?,
    val hostedDomain: String?,
    val nonce: String?,
)

/** The id-token option's flags. */
class IdOptionParams(val filterToAuthorized: Boolean, val autoSelect: Boolean)
