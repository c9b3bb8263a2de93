/*
 * Turns a credential-manager outcome into a reply through the handler: any result, null included,
 * answers with Unit, and any error answers with a SignInException coded "Clear Failed".
 */
package callbacks

import app.perf.metrics.ReplyHandlerImpl
import app.signin.channel.SignInException
import credentials.CredentialCallback
import credentials.CredentialResponse

/** Answers a credential call; kind 21 is clear-credential-state: no value, or "Clear Failed". */
class ResultForwarder(private val handler: ReplyHandlerImpl, kind: Int) : CredentialCallback {
    override fun onResult(response: CredentialResponse?) {
        android.support.v4.media.session.b_2.g(handler, Unit)
    }

    override fun onError(error: Any?) {
        // The message is the error's own only when it is a Throwable; any other error gives null.
        handler.invoke(android.support.v4.media.session.b_2.j(SignInException("Clear Failed", (error as? Throwable)?.message, null)))
    }
}
