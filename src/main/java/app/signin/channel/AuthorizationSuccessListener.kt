/*
 * Turns an authorization result into the handler's reply. A result with no pending intent counts
 * as granted; otherwise the reply is a failure unless prompting is allowed and an activity exists.
 * In that case the handler is parked on the host before the consent intent starts, and cleared if
 * the start fails.
 */
package app.signin.channel

import android.content.IntentSender
import app.parcel.SignInRequest
import app.perf.metrics.ReplyHandlerImpl
import com.google.android.gms.tasks.OnSuccessListener

/** Answers an authorize message: a granted result, or consent to ask for (started when prompting). */
class AuthorizationSuccessListener(private val host: SignInHostImpl, private val promptIfUnauthorized: Boolean, private val handler: ReplyHandlerImpl) : OnSuccessListener<SignInRequest> {

    // r holds serverAuthCode, accessToken, idToken, grantedScopes, account, pendingIntent.
    override fun onSuccess(r: SignInRequest) {
        val pendingIntent = r.pendingIntent
        if (pendingIntent == null) {
            // The access token (field2) goes before the server auth code (field1), followed by the
            // granted scopes (field4).
            reply(PlatformAuthorizationResult(r.field2, r.field1, r.field4))
            return
        }
        if (!promptIfUnauthorized) {
            reply(AuthorizeFailure(AuthorizeFailureType.UNAUTHORIZED, null, null))
            return
        }
        val activity = host.activity
        if (activity == null) {
            reply(AuthorizeFailure(AuthorizeFailureType.NO_ACTIVITY, "No activity available", null))
            return
        }
        host.pendingAuthorizationCallback = handler
        try {
            activity.startIntentSenderForResult(pendingIntent.intentSender, 53294, null, 0, 0, 0, null)
        } catch (e: IntentSender.SendIntentException) {
            // Clearing the parked handler means the host holds no handler for an intent that never
            // started.
            host.pendingAuthorizationCallback = null
            reply(AuthorizeFailure(AuthorizeFailureType.PENDING_INTENT_EXCEPTION, e.message, null))
        }
    }

    private fun reply(value: Any) = android.support.v4.media.session.b_2.g(handler, value)
}
