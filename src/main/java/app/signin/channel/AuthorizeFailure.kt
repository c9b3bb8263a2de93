package app.signin.channel

/** Why an authorization failed; sent to Dart as the reply's value. */
data class AuthorizeFailure(val type: AuthorizeFailureType, val message: String?, val details: String?)

/** The kinds of authorization failure Dart tells apart. */
enum class AuthorizeFailureType { UNAUTHORIZED, AUTHORIZE_FAILURE, PENDING_INTENT_EXCEPTION, API_EXCEPTION, NO_ACTIVITY }
