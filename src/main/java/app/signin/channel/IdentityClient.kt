/*
 * Builds sign-in tasks for one context. execute completes an ApiCall through its runner, and
 * authorize answers every request with a consent PendingIntent instead of tokens.
 */
package app.signin.channel

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.parcel.SignInRequest
import calls.ApiCall
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/** Stand-in for Play services' authorization client (sign-in service): nothing is granted, so authorizing asks consent for what was requested. */
class IdentityClient(private val context: Context) {
    /**
     * A random UUID fixed once per client, so all calls through one client share it.
     */
    val sessionId: String = UUID.randomUUID().toString()

    fun execute(method: Int, call: ApiCall): Task<Any?> {
        val done = TaskCompletionSource<Any?>()
        // The runner must be non-null; the returned task completes only when the runner completes
        // done.
        call.runner!!.run(done)
        return done.task
    }

    fun authorize(request: AuthorizationRequest): Task<SignInRequest> {
        val consent = Intent("com.google.android.gms.auth.api.identity.AUTHORIZE").setPackage(context.packageName)
            .putExtra("scopes", request.scopes.map { it.uri }.toTypedArray()).putExtra("account", request.account)
            .putExtra("hostedDomain", request.hostedDomain).putExtra("serverClientId", request.serverClientId)
        // Request code 0 with FLAG_UPDATE_CURRENT makes each authorize reuse one PendingIntent,
        // replacing its extras with the newest request's.
        val pendingIntent = PendingIntent.getActivity(context, 0, consent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // The task is already complete, with an empty scope list and only the pending intent set.
        return Tasks.forResult(SignInRequest(null, null, null, emptyList(), null, pendingIntent, null))
    }
}
