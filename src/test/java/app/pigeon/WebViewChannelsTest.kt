/*
 * Robolectric tests for the WebView bridge's channels, with a Dart object that records each
 * message the host sends and an AuthCallbackDispatcher as the registrar. The registrar's helper
 * codec decodes those recorded messages, and its secondary is the instance manager. Messages
 * posted from the host reach Dart only after the main looper is idled, so tests call idle()
 * between posting and asserting. Host-side handlers are driven through dart.call with a
 * PigeonHandler kind number. The reply list holds either a single result or an error list led by
 * the exception's simple name.
 */
package app.pigeon

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Looper.getMainLooper
import android.util.Log
import android.webkit.WebViewClient
import app.auth.handler.AuthCallbackDispatcher
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WebViewChannelsTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val dart = Dart()
    /**
     * The anonymous ChannelConfig overrides nothing.
     */
    private val registrar = AuthCallbackDispatcher(dart, ctx, object : ChannelConfig {})

    /**
     * Runs every task queued on the main looper, which is where channel sends are deferred to.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    @Test
    fun javaScriptChannelMessagesReachDart() {
        val held = ScriptMessageChannel("held", RegistrarHolderA(registrar, 0))
        (registrar.secondary as InstanceManager).addHostCreatedInstance(held)
        held.postMessage("hello")
        // This channel was never added to the instance manager, so its message never reaches Dart:
        // after idling, only one message has been sent.
        ScriptMessageChannel("other", RegistrarHolderA(registrar, 0)).postMessage("lost")
        // Nothing is sent before the looper runs, so postMessage defers its send to the main
        // thread.
        assertTrue(dart.sent.isEmpty())
        idle()
        assertEquals("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", dart.sent.single().first)
        // Decoding turns the registered instance back into the same held object, followed by the
        // posted text.
        assertEquals(listOf(held, "hello"), registrar.helper.decodeMessage(dart.sent[0].second))
        // Dart's coded error and its missing reply reach ChannelReply 8 without throwing.
        for (answer in listOf(listOf("c", "m", "d"), null)) { dart.answer = answer; held.postMessage("again"); idle() }
        // Each postMessage still sends whatever Dart answered before, so the count is 1 + 2 = 3.
        assertEquals(3, dart.sent.size)
    }

    @Test
    fun hostCallsAreAnswered() {
        val client = WebViewClientImpl()
        // Kind 8 sets the override return value, and WebViewClientImpl accepts it with a reply of
        // [null]; afterwards shouldOverrideUrlLoading returns the stored true.
        assertEquals(listOf(null), dart.call(PigeonHandler(8), listOf(client, true), registrar.helper))
        assertTrue(client.shouldOverrideUrlLoading(null, "https://x"))
        // A plain WebViewClient rejects the setter, and the handler replies with the exception's
        // simple name and its toString instead of throwing.
        val refused = dart.call(PigeonHandler(8), listOf(WebViewClient(), true), registrar.helper) as List<*>
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: This WebViewClient doesn't " +
            "support setting the returnValueForShouldOverrideUrlLoading."), refused.take(2))
        // Kind 9 answers feature support by name; an unknown name comes back as a RuntimeException
        // error list.
        assertEquals(listOf(false), dart.call(PigeonHandler(9), listOf("PAYMENT_REQUEST")))
        assertEquals("java.lang.RuntimeException: Unknown feature NOPE", (dart.call(PigeonHandler(9), listOf("NOPE")) as List<*>)[1])
        assertEquals(listOf(35L), dart.call(PigeonHandler(17), null))
    }

    @Test
    fun webViewClientRepliesNeverThrow() {
        // Each reply callback for kinds 0 to 7 must accept an empty reply, a coded error and a
        // missing reply without throwing.
        for (mode in 0..7) listOf(listOf<Any?>(), listOf("c", "m", "d"), null).forEach { PigeonHandler(mode).e(it) }
    }

    @Test
    fun collectedInstancesAreReleasedInDart() = dart.checkCleanup(registrar.secondary as InstanceManager,
        "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference")

    @Test
    fun displayEventsReachTheReplacedListeners() {
        // listenDisplays hands back a DisplayManager bound to the registrar's context.
        assertSame(ctx, DisplayListenerManager(registrar, 0).listenDisplays().context)
        val seen = ArrayList<String>()
        val listener = object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(id: Int) { seen += "a$id" }
            override fun onDisplayRemoved(id: Int) { seen += "r$id" }
            override fun onDisplayChanged(id: Int) { seen += "c$id" }
        }
        // The same listener is listed twice, so every forwarded event is recorded twice.
        val delegating = DelegatingDisplayListener(listOf(listener, listener), ctx.getSystemService(DisplayManager::class.java), 0)
        delegating.onDisplayAdded(0); delegating.onDisplayRemoved(0); delegating.onDisplayChanged(0); delegating.onDisplayChanged(42)
        // Events for display 0 are forwarded, while onDisplayChanged(42) adds nothing.
        assertEquals(listOf("a0", "a0", "r0", "r0", "c0", "c0"), seen)
    }

    @Test
    fun webViewValuesBecomeResults() {
        var got: Any? = null
        // Kind 0 casts the WebView value to Boolean and wraps it in a success.
        ResultCallback({ r: Result<Boolean?> -> got = r }, 0).onReceiveValue(true)
        assertEquals(Result.success(true), got)
        // Kind 1 passes the string through unchanged, including its JSON quotes.
        ResultCallback({ r: Result<String?> -> got = r }, 1).onReceiveValue("\"hi\"")
        assertEquals(Result.success("\"hi\""), got)
        // A String where kind 0 expects a Boolean throws out of onReceiveValue instead of
        // producing a failed Result.
        assertThrows(ClassCastException::class.java) { ResultCallback({ _: Result<Boolean?> -> }, 0).onReceiveValue("true") }
    }

    @Test
    fun registrarRunsTasksOnTheMainThreadAndKeepsItsCodec() {
        val ran = ArrayList<String>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With an Activity context the task runs at once; with the application context it is
        // posted and runs only when the looper idles.
        AuthCallbackDispatcher(dart, activity, object : ChannelConfig {}).runOnMainThread { ran += "activity" }
        registrar.runOnMainThread { ran += "posted" }
        assertEquals(listOf("activity"), ran)
        idle()
        assertEquals(listOf("activity", "posted"), ran)
        // The helper is created lazily and then cached, so both calls return the same object.
        assertTrue(registrar.getHelper() is LazyProvider)
        assertSame(registrar.getHelper(), registrar.getHelper())
        // logError writes at ERROR level under this tag, as "SimpleName, Message: ..., Stacktrace:
        // ...".
        AuthCallbackDispatcher.logError(IllegalStateException("boom"))
        val log = ShadowLog.getLogsForTag("WebChromeClientImpl").single()
        assertEquals(Log.ERROR, log.type)
        assertTrue(log.msg.startsWith("IllegalStateException, Message: boom, Stacktrace: java.lang.IllegalStateException: boom"))
    }
}
