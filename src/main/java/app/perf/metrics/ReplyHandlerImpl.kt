package app.perf.metrics

import app.signin.channel.SignInException

/**
 * Sends a result box to Dart as the channel reply list: [value] ([null] for no value) on success;
 * [code, message, details] for a coded error, else [class name, toString, cause and stack trace].
 * kind names the call being answered.
 */
class ReplyHandlerImpl(private val reply: replies.Reply, kind: Int) : ReplyHandler {
    override fun invoke(p: Any?): Any? {
        // a holds either the value itself or a Failure wrapping the exception.
        val value = (p as l4.i_2).a
        reply.send(
            if (value !is l4.i_2.Failure) listOf(if (value === Unit) null else value)
            else when (val th = value.exception) {
                is SignInException -> listOf(th.code, th.errorMessage, th.details)
                is MetricsException -> listOf(th.code, th.message, th.details)
                else -> app.util.ParcelWriter.wrapError(th)
            }
        )
        return Unit
    }
}
