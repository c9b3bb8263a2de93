package identity

import support.TimedResult

/** The identity service features the calls need. */
object IdentityFeatures {
    /**
     * JvmField lets Java callers read these fields directly, without getters.
     */
    @JvmField
    val clearToken = TimedResult("auth_api_credentials_clear_token", -1, 1L, false)

    @JvmField
    val revokeAccess = TimedResult("auth_api_credentials_revoke_access", -1, 1L, false)
}
