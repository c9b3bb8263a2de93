package app.signin.channel

/** Dart's revoke-access request: the account and the scopes to revoke. */
class PlatformRevokeAccessRequest(val accountEmail: String, val scopes: List<String>)
