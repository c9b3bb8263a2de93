package app.signin.channel

/** A granted authorization, sent to Dart as the reply's value. */
data class PlatformAuthorizationResult(val accessToken: String?, val serverAuthCode: String?, val grantedScopes: List<String>)
