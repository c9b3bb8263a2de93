/*
 * Runs jobs through DispatchRunnable and PigeonHandler, whose integer kind picks the job each
 * performs, and checks what the caller sees. The DispatchRunnable kinds tested here cover deferred
 * providers, thread priority and policy, futures, serial hand-off and layout. The PigeonHandler
 * kinds build components, serialize payloads and adapt focus, messages and tasks. The last tests
 * wire AuthCallbackDispatcher trackers to broadcasts on the Robolectric main looper and follow
 * constraint states until tracking is cancelled.
 */
package app.pigeon

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.view.View
import android.widget.EditText
import app.auth.handler.AuthCallbackDispatcher
import app.layout.LayoutNode
import app.work.constraints.ConstraintsTracking
import app.work.constraints.ConstraintsTracking.launchTracking
import core.ComponentHolder
import app.layout.LayoutRequest
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import model.WorkSpec
import persistence.ProviderConfig
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import trackers.ConstraintTracker

@RunWith(RobolectricTestRunner::class)
class ComponentJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    // 1. Deferred providers
    @Test fun providerIsHandedToTheWaitingHandlerOnce() {
        val got = mutableListOf<T2.b_2>()
        val provider = T2.b_2 { "v" }
        val optional = u2.m_2({ got.add(it) }, u2.m_2.d)
        // Kind 5 hands the provider to the optional's handler. A second hand-off to the same
        // optional throws, while a fresh optional with a PigeonHandler handler accepts it without
        // error.
        DispatchRunnable(5, optional, provider).run()
        assertEquals(listOf(provider), got)
        assertEquals("provide() can be called only once.", assertThrows(IllegalStateException::class.java) { DispatchRunnable(5, optional, provider).run() }.message)
        DispatchRunnable(5, u2.m_2(PigeonHandler(0), u2.m_2.d), provider).run()
    }

    @Test fun lazySetQueuesProviderUntilTheSetExists() {
        val set = u2.l_2()
        val provider = T2.b_2 { "v" }
        // While the set's b is still null, kind 6 queues the provider in a; once b exists, the
        // next run adds the provider's value instead.
        DispatchRunnable(6, set, provider).run()
        assertEquals(setOf(provider), set.a)
        set.b = mutableSetOf()
        DispatchRunnable(6, set, provider).run()
        assertEquals(setOf<Any>("v"), set.b)
    }

    // 2. Threads
    @Test fun taskRunsWithThreadPriorityAndPolicy() {
        val policy = StrictMode.ThreadPolicy.Builder().detectDiskReads().penaltyLog().build()
        val seen = mutableListOf<String>()
        val record = Runnable { seen.add("${Process.getThreadPriority(Process.myTid())} ${StrictMode.getThreadPolicy()}") }
        // Runs on a separate thread because kind 7 changes the priority and policy of its own
        // thread. The second run passes a null policy and the earlier policy stays in effect, so
        // both entries show it while the priority moves from 10 to 5.
        Thread {
            DispatchRunnable(7, v2.a_2("p", 10, policy), record).run()
            DispatchRunnable(7, v2.a_2("p", 5, null), record).run()
        }.apply { start(); join() }
        assertEquals(listOf("10 $policy", "5 $policy"), seen)
    }

    @Test fun scheduledCallableCompletesItsFuture() {
        val ok = v2.h_2(); val failed = v2.h_2(); val io = IOException()
        // Kind 8 calls the callable and completes the future: a value becomes its result, and a
        // thrown exception becomes the cause of the ExecutionException from get.
        DispatchRunnable(8, Callable { 42 }, v2.f_2(ok)).run()
        DispatchRunnable(8, Callable { throw io }, v2.f_2(failed)).run()
        assertEquals(42, ok.get())
        assertSame(io, assertThrows(ExecutionException::class.java) { failed.get() }.cause)
    }

    @Test fun afterHookRunsAlsoWhenTheCommandThrows() {
        val handed = mutableListOf<Any>()
        val next = Runnable {}
        val serial = j1.i_2({ handed.add(it) }, java.util.ArrayDeque(listOf(next)))
        // The serial's handler is handed its next queued runnable even though the command throws,
        // and only after the command has run.
        assertThrows(IllegalStateException::class.java) { DispatchRunnable(-1, Runnable { handed.add("ran"); throw IllegalStateException() }, serial).run() }
        assertEquals(listOf("ran", next), handed)
    }

    // 3. Components
    @Test fun componentsAreBuiltFromTheContainer() {
        val lib = n3.a_2()
        val container = u2.p_2 { q -> if (q.b == n3.a_2::class.java) mutableSetOf<Any>(lib) else mutableSetOf() }
        // Resetting the shared static makes the first kind 23 build create b, and the second build
        // reuses that same instance.
        n3.c_2.c = null
        val first = PigeonHandler(23).c(container) as n3.b_2
        val second = PigeonHandler(23).c(container) as n3.b_2
        assertEquals(setOf<Any>(lib), first.a)
        assertNotNull(first.b)
        assertSame(first.b, second.b)
        // Kind 24 keeps the container it was given; kinds 27 and 3 build the same registrar with
        // different component names.
        assertSame(container, (PigeonHandler(24).c(container) as AbtRegistrar).container)
        assertEquals("settings", (PigeonHandler(27).c(container) as FirebaseSessionsRegistrar).component)
        assertEquals("sessions", (PigeonHandler(3).c(container) as FirebaseSessionsRegistrar).component)
    }

    // 4. Transport payloads
    @Test fun messageIsSerializedToExactlyItsSize() {
        assertArrayEquals(byteArrayOf(10, 2, 104, 105), PigeonHandler(12).apply(m3.t_2("hi")) as ByteArray)
        // A subclass that reports one byte more than it writes makes serialization throw, so the
        // size is checked after writing.
        val short = object : m3.t_2("hi") { override fun h(schema: Any?) = super.h(schema) + 1 }
        assertEquals("Did not write as much data as expected.", assertThrows(IllegalStateException::class.java) { PigeonHandler(12).apply(short) }.message)
    }

    @Test fun sessionEventIsEncodedAsJson() {
        // Kind 0 encodes a session event as JSON with its type name and id, and logs the event
        // type under the FirebaseSessions tag.
        val bytes = PigeonHandler(0).apply(t3.N_2(t3.n_2.SESSION_START, "s1")) as ByteArray
        assertEquals("{\"eventType\":\"SESSION_START\",\"sessionId\":\"s1\"}", String(bytes))
        assertTrue(ShadowLog.getLogsForTag("FirebaseSessions").any { it.msg == "Session Event Type: SESSION_START" })
    }

    // 5. Layout and adapters
    @Test fun layoutRequestSetsTheNodeSize() {
        val view = View(app)
        DispatchRunnable(2, LayoutNode(view), LayoutRequest(30, 40)).run()
        assertEquals(listOf(30, 40), view.layoutParams.run { listOf(width, height) })
    }

    @Test fun adaptersAnswerFocusMessageAndTask() {
        val edit = EditText(app)
        // Kind 0 adapters: a reports whether the view has focus and f returns its argument. then
        // gives a completed task with a null result for a p3.g_2, but casts its argument, so a
        // String throws.
        assertFalse(PigeonHandler(0).a(edit))
        edit.requestFocus()
        assertTrue(PigeonHandler(0).a(edit))
        val x = I.X()
        assertSame(x, PigeonHandler(0).f(x))
        PigeonHandler(0).then(p3.g_2()).run { assertTrue(complete); assertNull(result) }
        assertThrows(ClassCastException::class.java) { PigeonHandler(0).then("x") }
    }

    // 6-7. Work constraints
    private fun trackers() = AuthCallbackDispatcher(app, ProviderConfig { it.run() })
    /**
     * Idling the main looper after each broadcast lets receivers run before the next assertion.
     */
    private fun broadcast(action: String) { app.sendBroadcast(Intent(action)); shadowOf(Looper.getMainLooper()).idle() }

    @Test fun trackingHandsEachStateToTheListenerUntilCancelled() {
        val got = mutableListOf<String>()
        // The first false is the state when tracking starts and true follows the charging
        // broadcast; after cancel, the discharging broadcast no longer reaches the listener.
        val job = ComponentHolder(trackers()).launchTracking(WorkSpec("w", true, false, false), Dispatchers.Unconfined) { w, s -> got.add("${w.id} $s") }
        broadcast(BatteryManager.ACTION_CHARGING)
        job.cancel()
        broadcast(BatteryManager.ACTION_DISCHARGING)
        assertEquals(listOf("w false", "w true"), got)
        assertEquals("WM-WorkConstraintsTrack", ConstraintsTracking.TAG)
    }

    @Test fun trackersGiveTheirCurrentStateToListeners() {
        val acd = trackers()
        assertEquals(listOf(0, 1, 2), listOf(acd.secondary, acd.tertiary, acd.quinary).map { (it as ConstraintTracker).kind })
        assertNull(acd.quaternary)
        val storage = acd.quinary as ConstraintTracker
        val got = mutableListOf<Any?>()
        // Adding a listener delivers the current state true at once; the storage-low broadcast
        // then sends false, which also becomes the current state.
        storage.addListener { got.add(it) }
        broadcast(Intent.ACTION_DEVICE_STORAGE_LOW)
        assertEquals(listOf(true, false), got)
        assertEquals(false, storage.currentState)
    }
}
