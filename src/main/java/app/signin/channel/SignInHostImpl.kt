package app.signin.channel

import android.app.Activity
import android.content.Context

/** The sign-in plugin's state: app context, attached activity, and an authorization awaiting consent. */
class SignInHostImpl(val context: Context) : SignInHost {
    /**
     * Starts null, so readers must handle having no attached activity.
     */
    var activity: Activity? = null

    val binding: Any? = null

    val clientFactory = IdentityClientFactory()

    var pendingAuthorizationCallback: Any? = null
}
