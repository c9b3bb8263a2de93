/*
 * Pins what ActionRunnable (and, in one test, ScheduledActionRunnable) does for each int kind.
 * Each test builds a real or minimal target, runs one kind with an argument, and checks the side
 * effect. Most kinds act on the calling thread; the crash-metadata writes land on a single-thread
 * WorkerPool, so that test drains the pool before reading files. Kinds that complete a
 * TaskCompletionSource are checked for success or for the exact exception passed through.
 */
package app.tasks

import activity.*
import android.content.ContextWrapper
import android.graphics.Typeface
import android.os.Bundle
import apps.AppInstance
import backend.*
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.transport.TransportManager
import concurrency.TaskDispatcher
import constraints.StateListener
import core.ResultCallback
import creation.CreationController
import credentials.*
import errors.*
import font.TypefaceReceiver
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.function.Consumer
import keys.MetadataStore
import kotlin.jvm.internal.Ref
import model.WorkId
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import perf.PreferenceCache
import perfmetrics.*
import persistence.EventStore
import plugin.PluginState
import priority.Priority
import queue.QueuedTask
import relay.StringRelay
import reports.*
import runtime.TransportContext
import runtime.TransportRuntime
import runtime.Uploader
import scheduling.WorkStopper
import sending.*
import session.SessionMetadata
import settings.DataCollectionSettings
import signin.SignInController
import trackers.StateTracker
import transport.EncodedPayload
import transport.TransportEventBuilder
import work.*
import workers.WorkerPool

@RunWith(RobolectricTestRunner::class)
class ActionRunnableTest {
    /**
     * Builds a one-shot ActionRunnable and runs it on the calling thread.
     */
    private fun run(kind: Int, target: Any?, argument: Any?) = ActionRunnable(kind, target, argument).run()

    /**
     * True when the task finished without an exception, whatever its result.
     */
    private fun TaskCompletionSource<Any?>.succeeded() = task.complete && task.exception == null

    @Test
    fun crashReportMetadata() {
        val dir = Files.createTempDirectory("md").toFile()
        val pool = WorkerPool(Executors.newSingleThreadExecutor())
        val controller = ReportController(SessionMetadata("s1", MetadataStore(dir), pool))
        val user = File(dir, "s1/user-data")
        val kept = "a".repeat(1024)
        // Kind 2 stores the user id cut to 1024 characters: "a"×1024 + "-cut" (1028 characters) is
        // saved as the 1024 a's.
        run(2, ReportCore(controller), "$kept-cut")
        // An empty task submitted to the single-thread pool finishes only after the queued write,
        // so get() waits for it.
        pool.background.submit {}.get()
        assertEquals("{\"userId\":\"$kept\"}", user.readText())
        user.delete()
        // This id cuts to the same 1024 characters as before, so no write happens and the deleted
        // file stays absent.
        run(2, ReportCore(controller), "$kept-other")
        pool.background.submit {}.get()
        assertFalse(user.exists())
        // Kind 4 writes the rollout list as a JSON array, checked without draining the pool.
        run(4, controller.metadata, listOf("a", "b"))
        assertEquals("[\"a\",\"b\"]", File(dir, "s1/rollouts-state").readText())
        // Kind 1 records flag "f" as false in the controller.
        run(1, controller, "f")
        assertEquals(false, controller.flags["f"])
    }

    @Test
    fun forcedUpload() {
        val context = TransportContext("cct", Priority.DEFAULT)
        val store = EventStore()
        val event = TransportEventBuilder().apply {
            transportName = "t"; payload = EncodedPayload(null, ByteArray(0)); metadata = HashMap()
        }.build()
        // One event is stored under the context's HIGHEST-priority variant.
        store.persist(context.withPriority(Priority.HIGHEST), event)
        val sent = ArrayList<Any>()
        // This runtime is never kept in a variable, yet the first kind 5 run uploads through its
        // uploader.
        TransportRuntime(null, null, null, Uploader(BackendRegistry { TransportBackend { sent.addAll(it) } }, store, null))
        val latches = listOf(CountDownLatch(1), CountDownLatch(1))
        for (latch in latches) {
            run(5, ReportSender(TransportHolder(context)), latch)
            // A runtime with no uploader is built after each run, so the second run still counts
            // down its latch but sends nothing more. The event therefore arrives once.
            TransportRuntime(null, null, null, null)
        }
        assertEquals(listOf(event), sent)
        assertEquals(0L, latches.sumOf { it.count })
    }

    @Test
    fun credentialResults() {
        val got = ArrayList<Pair<String, Any?>>()
        val cb = object : CredentialCallback {
            override fun onResult(response: CredentialResponse?) { got += "r" to response }
            override fun onError(error: Any?) { got += "e" to error }
        }
        val signIn = SignInController(cb)
        val create = CreationController(cb)
        val ok = CredentialResponse("t", Bundle())
        val ex = CredentialException("x")
        val fail = CredentialFailure("y")
        val ref = Ref.ObjectRef<Any?>().apply { element = ex }
        // Kind 7 wraps a RuntimeException in a CredentialException with the same message.
        run(7, cb, RuntimeException("m"))
        assertEquals("m", (got.removeAt(0).second as CredentialException).message)
        // Each entry pairs a kind and target with its argument. A Ref holding an exception is
        // unwrapped to that exception, and kind 17 passes the failure object through as the error.
        listOf(8 to cb to ref, 9 to cb to ex, 10 to cb to ok, 11 to signIn to ex, 12 to signIn to ok, 13 to signIn to ref,
            14 to create to ex, 15 to create to ref, 16 to create to ok, 17 to create to fail)
            .forEach { (call, arg) -> run(call.first, call.second, arg) }
        assertEquals(listOf("e" to ex, "e" to ex, "r" to ok, "e" to ex, "r" to ok, "e" to ex, "e" to ex, "e" to ex,
            "r" to ok, "e" to fail), got)
        got.clear()
        // Kinds 6 and 7 of ScheduledActionRunnable report a selector-launch failure to the
        // controller's callback, once each.
        ScheduledActionRunnable(signIn, 6).run()
        ScheduledActionRunnable(create, 7).run()
        assertEquals(2, got.count { (it.second as CredentialException).message!!.startsWith("Failed to launch the selector UI. Hint:") })
    }

    @Test
    fun pluginResetAndAppDelete() {
        val cancelled = ArrayList<Int>()
        val state = PluginState().apply { eventListeners.add(Runnable { cancelled += 1 }) }
        PluginState.instances[1] = "x"
        val reset = TaskCompletionSource<Any?>()
        // Kind 18 runs every event listener, clears the shared instances map and completes the
        // source.
        run(18, state, reset)
        assertTrue(cancelled == listOf(1) && PluginState.instances.isEmpty() && reset.succeeded())
        PluginState.instances[1] = "x"
        val boom = IllegalStateException("boom")
        val failed = TaskCompletionSource<Any?>()
        // When a listener throws, the source fails with that same exception and the instances map
        // keeps its entry.
        run(18, PluginState().apply { eventListeners.add(Runnable { throw boom }) }, failed)
        assertTrue(failed.task.exception === boom && PluginState.instances.size == 1)
        PluginState.instances.clear()

        // Constructing an AppInstance registers it under its name, so getNamed finds it until kind
        // 20 deletes it.
        AppInstance("app1", null, true, HashMap())
        val deleted = TaskCompletionSource<Any?>()
        run(20, "app1", deleted)
        assertThrows(IllegalStateException::class.java) { AppInstance.getNamed("app1") }
        val unknown = TaskCompletionSource<Any?>()
        // An unknown name still completes successfully.
        run(20, "nope", unknown)
        assertTrue(deleted.succeeded() && unknown.succeeded())
        val error = RuntimeException("no")
        // If delete() throws, kind 20 fails the source with that exact exception.
        object : AppInstance("bad", null, true, HashMap()) { override fun delete() = throw error }
        val bad = TaskCompletionSource<Any?>()
        run(20, "bad", bad)
        assertSame(error, bad.task.exception)
    }

    @Test
    fun dataCollectionEnabled() {
        val got = ArrayList<Any?>()
        // The callback records field a of each result it receives.
        val cb = object : ResultCallback { override fun invoke(p: Any?): Any? = got.add((p as l4.i_2).a) }
        DataCollectionSettings.getInstance().enabledOverride = true
        // Kind 26 answers the override when one is set. With no override and no default app, the
        // answer is a failure; once a default app exists, its false setting is returned.
        run(26, cb, null)
        DataCollectionSettings.getInstance().enabledOverride = null
        run(26, cb, null)
        AppInstance("[DEFAULT]", null, false, HashMap())
        run(26, cb, null)
        AppInstance.getDefault().delete()
        assertTrue(got[0] == true && got[1] is l4.i_2.Failure && got[2] == false)
    }

    @Test
    fun workAndStateListeners() {
        val seen = ArrayList<Any?>()
        val processor = WorkProcessor()
        val id = WorkId("w", 0)
        // Kind 19 calls every execution listener in the order they were added, each with the id
        // and false.
        processor.listeners += ExecutionListener { i, r -> seen.addAll(listOf(1, i, r)) }
        processor.listeners += ExecutionListener { i, r -> seen.addAll(listOf(2, i, r)) }
        run(19, processor, id)
        val token = WorkToken()
        // Kind 23 hands the token to the launcher together with the reason 3.
        run(23, WorkStopper(WorkLauncher { t, reason -> seen.addAll(listOf(t, reason)) }), token)
        // Kind 99 calls each StateListener in the list with the tracker's state.
        run(99, listOf(StateListener { seen += "a:$it" }, StateListener { seen += "b:$it" }), StateTracker("on"))
        assertEquals(listOf(1, id, false, 2, id, false, token, 3, "a:on", "b:on"), seen)
    }

    @Test
    fun perfPreferencesAndAppStartTrace() {
        val app = RuntimeEnvironment.getApplication()
        val cache = PreferenceCache()
        run(24, cache, app)
        // This second context would throw if asked for preferences, so kind 24 reads them only
        // while the cache is empty.
        run(24, cache, object : ContextWrapper(app) { override fun getSharedPreferences(n: String?, m: Int) = throw AssertionError() })
        assertSame(app.getSharedPreferences("FirebasePerfSharedPrefs", 0), cache.preferences)
        val manager = TransportManager()
        // Kind 28 passes the built "_as" metric to the manager with state FOREGROUND_BACKGROUND.
        run(28, AppStartTrace(manager), TraceMetricBuilder("_as"))
        assertTrue(manager.metric.name == "_as" && manager.state == ProcessState.FOREGROUND_BACKGROUND)
    }

    @Test
    fun oneLineKinds() {
        val host = ActivityHost { it.run() }
        val dispatcher = BackDispatcher()
        // Kind 27 attaches the host to the back dispatcher.
        run(27, host, dispatcher)
        assertSame(host, dispatcher.attachedHost)
        var typeface: Typeface? = null
        run(0, TypefaceReceiver { typeface = it }, Typeface.DEFAULT)
        assertSame(Typeface.DEFAULT, typeface)
        val service = Robolectric.buildService(JobInfoSchedulerService::class.java).get()
        // Kind 3 finishes the scheduler job without asking for a reschedule.
        run(3, service, null)
        assertTrue(shadowOf(service).isJobFinished && !shadowOf(service).isRescheduleNeeded)
        val task = object : QueuedTask { override fun run() {} }
        var dispatched: QueuedTask? = null
        // Kind 6 hands the queued task to the dispatcher, and kind 25 relays the string to the
        // consumer.
        run(6, TaskDispatcher { dispatched = it }, task)
        assertSame(task, dispatched)
        var relayed: String? = null
        run(25, StringRelay(Consumer { relayed = it }), "msg")
        assertEquals("msg", relayed)
    }
}
