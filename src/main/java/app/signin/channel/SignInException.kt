package app.signin.channel

/** An error that reaches Dart as [code, errorMessage, details]. */
class SignInException(val code: String, val errorMessage: String?, val details: Any?) : RuntimeException(errorMessage)
