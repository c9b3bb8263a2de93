package app.signin.channel

/** Dart's authorization request: the scopes wanted and, optionally, domain, account and client id. */
class PlatformAuthorizationRequest(val scopes: List<String>, val hostedDomain: String?, val accountEmail: String?, val serverClientId: String?)
