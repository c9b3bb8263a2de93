/*
 * Declares the two requests a provider answers; both take a cancellation signal that may be null
 * and an executor, and report back through the given callback.
 */
package providers

import android.content.Context
import android.os.CancellationSignal
import credential.ClearStateRequest
import credential.CredentialRequest
import credentials.CredentialCallback
import java.util.concurrent.Executor

/** A credential provider: answers get-credential and clear-state requests through the callback. */
interface CredentialProvider {
    fun onGetCredential(context: Context, request: CredentialRequest, cancel: CancellationSignal?, executor: Executor, callback: CredentialCallback)

    fun onClearCredential(request: ClearStateRequest, cancel: CancellationSignal?, executor: Executor, callback: CredentialCallback)
}
