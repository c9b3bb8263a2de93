package options

/** Asks for the Sign in with Google button flow for the given client. */
class SignInButtonOption(val serverClientId: String, val hostedDomain: String?, val nonce: String?)
