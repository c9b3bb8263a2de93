package failures

/** No credential provider can clear the credential state. */
class ClearProviderMissingException : Exception("clearCredentialStateAsync no provider dependencies found - please ensure the desired provider dependencies are added")
