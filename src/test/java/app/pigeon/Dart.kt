package app.pigeon

import android.os.Looper.getMainLooper
import java.nio.ByteBuffer
import java.time.Duration
import messaging.MessageCodec
import org.junit.Assert.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Plays the Dart side of the messenger: records what is sent, answers [answer], and calls the host's handlers. */
class Dart(var answer: Any? = listOf<Any?>()) : V3.f_2 {
    val sent = ArrayList<Pair<String, ByteBuffer?>>()
    private val handlers = HashMap<String, (ByteBuffer?, (ByteBuffer?) -> Unit) -> Unit>()

    override fun send(channel: String, message: ByteBuffer?, reply: ((ByteBuffer?) -> Unit)?) {
        sent += channel to message
        // Each send that wants a reply is answered at once with the encoded answer.
        reply?.invoke(MessageCodec().encodeMessage(answer))
    }

    override fun setMessageHandler(channel: String, handler: ((ByteBuffer?, (ByteBuffer?) -> Unit) -> Unit)?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** Sends [args] to [handler] on a host channel and returns the decoded reply. */
    fun call(handler: Any, args: Any?, codec: MessageCodec = MessageCodec()): Any? {
        // The reply callback has to run before this returns, or out stays null.
        C1.n_2(this, "host", codec, null, 3, false).setHandler(handler)
        var out: Any? = null
        handlers.getValue("host")(codec.encodeMessage(args)) { out = codec.decodeMessage(it) }
        return out
    }

    /** Kinds 14 and 17: a collected instance of [manager] is dropped and released on [channel] (Dart refuses: logged); closed, nothing more. */
    fun checkCleanup(manager: webview.InstanceManager, channel: String) {
        val id = manager.addHostCreatedInstance(Any())
        // Enqueuing marks the reference as collected without a GC.
        manager.weakInstances[id]!!.enqueue()
        // Dart answers with an error triple, so the release fails and is logged.
        answer = listOf("c", "m", null)
        // Advances the main looper so the cleanup runnable gets to run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertTrue(manager.weakInstances.isEmpty() && manager.strongInstances.isEmpty() && manager.weakReferences.isEmpty())
        assertEquals(channel, sent.single().first)
        assertEquals(listOf(id), MessageCodec().decodeMessage(sent[0].second))
        assertEquals("Failed to remove Dart strong reference with identifier: $id", ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").single().msg)
        val cleanup = manager.cleanupRunnable as Runnable
        assertTrue(manager.handler.hasCallbacks(cleanup))
        // After close, a collected instance sends nothing and the cleanup is not posted again.
        manager.isClosed = true
        manager.weakInstances[manager.addHostCreatedInstance(Any())]!!.enqueue()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertEquals(1, sent.size)
        assertFalse(manager.handler.hasCallbacks(cleanup))
    }
}
