package credential

/** A get-credential request: the credential options it asks for. */
class CredentialRequest(val options: List<Any>)
