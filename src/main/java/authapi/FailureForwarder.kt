package authapi

import app.perf.metrics.ReplyHandlerImpl
import app.signin.channel.AuthorizeFailure
import app.signin.channel.AuthorizeFailureType
import com.google.android.gms.tasks.OnFailureListener

/** Answers a failed task with a failure value; kind 16 is the authorize call's AUTHORIZE_FAILURE. */
class FailureForwarder(private val handler: ReplyHandlerImpl, kind: Int) : OnFailureListener {
    /**
     * Every failure is sent as AUTHORIZE_FAILURE carrying the exception message and no details.
     */
    override fun onFailure(e: Exception) {
        android.support.v4.media.session.b_2.g(handler, AuthorizeFailure(AuthorizeFailureType.AUTHORIZE_FAILURE, e.message, null))
    }
}
