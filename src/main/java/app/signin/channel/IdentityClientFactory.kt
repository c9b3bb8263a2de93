package app.signin.channel

import android.content.Context

/** Makes the authorization client for a context. */
class IdentityClientFactory {
    companion object {
        /**
         * Lets Java call IdentityClientFactory.create without going through Companion.
         */
        @JvmStatic
        fun create(context: Context): IdentityClient = IdentityClient(context)
    }
}
