package failures

/** No credential provider can answer a get-credential request. */
class ProviderMissingException(message: String) : errors.CredentialException(message)
