package app.signin.channel

import app.perf.metrics.ReplyHandlerImpl
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

/** Answers a clear-token message (or, with another code, a revoke-access one): no value on success, a coded failure on error. */
open class ClearTokenListener(private val handler: ReplyHandlerImpl, private val code: String = "clearAuthorizationToken failed") : OnSuccessListener<Any?>, OnFailureListener {
    override fun onSuccess(result: Any?) {
        android.support.v4.media.session.b_2.g(handler, Unit)
    }

    override fun onFailure(e: Exception) {
        // The failure carries code as its error code and the exception's message; details are
        // always null.
        handler.invoke(android.support.v4.media.session.b_2.j(SignInException(code, e.message, null)))
    }
}
