package credential

/** A request to clear the credential state kept by the credential providers. */
class ClearStateRequest
