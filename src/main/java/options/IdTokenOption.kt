package options

/** Asks for a Google ID token for the given client. */
class IdTokenOption(val serverClientId: String, val nonce: String?, val filterToAuthorized: Boolean, val autoSelect: Boolean)
