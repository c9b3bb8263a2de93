package app.pigeon

import java.nio.ByteBuffer
import messaging.MessageCodec

/** Plays the Dart side of the messenger: records what is sent, answers [answer], and calls the host's handlers. */
class Dart(var answer: Any? = listOf<Any?>()) : V3.f_2 {
    val sent = ArrayList<Pair<String, ByteBuffer?>>()
    private val handlers = HashMap<String, (ByteBuffer?, (ByteBuffer?) -> Unit) -> Unit>()

    override fun send(channel: String, message: ByteBuffer?, reply: ((ByteBuffer?) -> Unit)?) {
        sent += channel to message
        reply?.invoke(MessageCodec().encodeMessage(answer))
    }

    override fun setMessageHandler(channel: String, handler: ((ByteBuffer?, (ByteBuffer?) -> Unit) -> Unit)?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** Sends [args] to [handler] on a host channel and returns the decoded reply. */
    fun call(handler: Any, args: Any?, codec: MessageCodec = MessageCodec()): Any? {
        C1.n_2(this, "host", codec, null, 3, false).setHandler(handler)
        var out: Any? = null
        handlers.getValue("host")(codec.encodeMessage(args)) { out = codec.decodeMessage(it) }
        return out
    }
}
