/*
 * Pins what ScheduledActionRunnable does for each int kind on real or minimal targets, plus one
 * ActionRunnable kind for print failures. Crash-metadata writes are run on the worker pool and
 * awaited with get(). Print-job watching runs on its own thread while the test keeps idling the
 * main looper. Font metadata loading reads from a test ContentProvider registered under
 * "fonts.test".
 */
package app.tasks

import activity.*
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.*
import android.print.*
import androidx.lifecycle.G_2
import androidx.lifecycle.m_2
import channels.MetadataChannel
import channels.ScheduledJob
import components.*
import emoji.*
import executors.SerialExecutor
import inject.ValueProvider
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.platform.r_2
import java.io.File
import java.nio.ByteBuffer
import java.util.AbstractMap
import java.util.ArrayDeque
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicMarkableReference
import keys.*
import kotlinx.coroutines.Job
import loader.*
import messaging.PrintResultSender
import operations.OperationRunner
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import parsing.MetadataList
import printing.PrintJobHandler
import schedulers.SchedulerImpl
import session.SessionMetadata
import workers.WorkerPool

@RunWith(RobolectricTestRunner::class)
class ScheduledActionRunnableTest {
    /**
     * Gives each test a fresh directory for the metadata files.
     */
    @get:Rule val tmp = TemporaryFolder()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun writesOnlyMarkedMetadataOnWorker() {
        val metadata = SessionMetadata("s1", MetadataStore(tmp.root), WorkerPool(Executors.newSingleThreadExecutor()))
        fun onWorker(task: Runnable) = metadata.workers.background.submit(task).get()
        // Kind 2 on SessionMetadata writes nothing here, so no user-data file appears.
        onWorker(ScheduledActionRunnable(metadata, 2))
        assertFalse(File(tmp.root, "s1/user-data").exists())

        // The key map is marked as changed, and a write is queued.
        val keys = KeySet(metadata, true, AtomicMarkableReference(KeyMap().apply { entries["k"] = "v" }, true))
        keys.queuedWrite.set(Runnable {})
        // Kind 3 writes the marked map as JSON to internal-keys, clears the queued write and
        // unmarks the reference.
        onWorker(ScheduledActionRunnable(keys, 3))
        assertEquals("{\"k\":\"v\"}", File(tmp.root, "s1/internal-keys").readText())
        assertNull(keys.queuedWrite.get())
        assertFalse(keys.mapReference.isMarked)
    }

    @Test
    fun watchesPrintJobFromWorkerUntilItEnds() {
        val sent = mutableListOf<Pair<Boolean, String?>>()
        val sender = PrintResultSender { _, completed, error -> sent += completed to error }
        // PrintJob has no public constructor, so one is built through reflection.
        val make = PrintJob::class.java.getDeclaredConstructor(PrintJobInfo::class.java, PrintManager::class.java)
        make.isAccessible = true
        val done = make.newInstance(PrintJobInfo().apply { setState(5) }, null)
        for (handler in listOf(PrintJobHandler(sender, done), PrintJobHandler(sender, null))) {
            // Kind 10 watches the job from its own thread. That thread's work needs the main
            // looper, so the test idles the looper until the thread ends, pausing 20 ms between
            // rounds.
            val worker = Thread(ScheduledActionRunnable(handler, 10)).apply { start() }
            while (worker.isAlive) {
                idle()
                Thread.sleep(20)
            }
            idle()
            // Either way the handler drops its job once the result is sent.
            assertNull(handler.printJob)
        }
        // Kind 22 of ActionRunnable reports the exception's message as a failed print.
        ActionRunnable(22, PrintJobHandler(sender, null), Exception("boom")).run()
        // A finished job reports success; a null job reports "Unable to print".
        assertEquals(listOf(true to null, false to "Unable to print", false to "boom"), sent)
    }

    class FontProvider : ContentProvider() {
        var queries = 0
        var code = 0
        lateinit var file: File
        override fun onCreate() = true
        /**
         * Each query counts itself and returns one row holding the configured result code.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_id", "result_code")).apply { queries++; addRow(arrayOf<Any>(1L, code)) }
        /**
         * Serves the prepared font file for whatever URI is asked.
         */
        override fun openFile(u: Uri, m: String) = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(u: Uri): String? = null
        override fun insert(u: Uri, v: ContentValues?): Uri? = null
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun loadsEmojiMetadataOrReportsTheErrorThenCleansUp() {
        val provider = Robolectric.setupContentProvider(FontProvider::class.java, "fonts.test")
        // An sfnt whose one "meta" table has an "Emji" map holding the int 42.
        provider.file = tmp.newFile().apply {
            writeBytes(ByteBuffer.allocate(60).putInt(0x10000).putInt(0x10000).putInt(0)
                .putInt(0x6D657461).putInt(0).putInt(28).putInt(32)
                .putInt(1).putInt(0).putInt(0).putInt(1).putInt(0x456D6A69).putInt(28).putInt(4).putInt(42).array())
        }
        val got = mutableListOf<Any>()
        val callback = object : LoaderCallback {
            override fun r(repo: MetadataChannel) { got += repo }
            override fun q(error: Throwable) { got += error }
        }
        // Builds a loader for the test authority and runs kind 13 on it synchronously.
        fun load(callback: LoaderCallback?) = FontMetadataLoader(RuntimeEnvironment.getApplication(), "fonts.test", "emoji", callback)
            .also { ScheduledActionRunnable(it, 13).run() }
        // Without a callback, the loader never queries the provider.
        load(null)
        assertEquals(0, provider.queries)

        provider.code = 1
        // A nonzero result code reaches the callback as a RuntimeException, and the loader clears
        // its callback afterwards.
        assertNull(load(callback).callback)
        assertEquals("fetchFonts result is not OK. (1)", (got.single() as RuntimeException).message)

        provider.code = 0
        assertNull(load(callback).callback)
        // Result code 0 lets the font file be parsed, and the callback gets a MetadataChannel
        // whose data holds 42.
        assertEquals(42, ((got[1] as MetadataChannel).metadata as MetadataList).data.getInt(0))
    }

    @Test
    fun drainsSerialQueueOneAtATimePastAThrowingTask() {
        val ran = mutableListOf<Int>()
        val posted = ArrayDeque<Runnable>()
        // The executor's backing executor only stores posted runnables, so the test decides when
        // each one runs.
        val serial = SerialExecutor { posted.add(it) }
        serial.queue.addAll(listOf(Runnable { ran += 1 }, Runnable { ran += 2; error("boom") }, Runnable { ran += 3 }))
        // Kind 4 drains the queue. The loop runs each posted runnable and swallows the "boom", yet
        // task 3 still runs afterwards.
        serial.executor.execute(ScheduledActionRunnable(serial, 4))
        while (posted.isNotEmpty()) runCatching { posted.poll().run() }
        assertEquals(listOf(1, 2, 3), ran)
        // Once the queue is empty, the running flag is cleared.
        assertFalse(serial.running.get())
    }

    @Test
    fun sendsProcessPauseAndStopByCounts() {
        // Sets the started and resumed counts, runs kind 9, and returns the emitted events
        // together with d.
        fun events(started: Int, resumed: Int) = G_2().run {
            a = started; b = resumed; c = false; d = false
            ScheduledActionRunnable(this, 9).run()
            f.events to d
        }
        // Counts of 0 and 0 emit pause then stop and set d; a resumed count of 1 emits nothing; a
        // started count of 1 with 0 resumed emits only pause.
        assertEquals(listOf(m_2.ON_PAUSE, m_2.ON_STOP) to true, events(0, 0))
        assertEquals(emptyList<m_2>() to false, events(0, 1))
        assertEquals(listOf(m_2.ON_PAUSE) to false, events(1, 0))
    }

    @Test
    fun runsPendingDrawTaskAndReportsFullyDrawnOnce() {
        val calls = mutableListOf<String>()
        val executor = DrawnExecutor { calls += "drawn" }
        val reporter = DrawnReporter({ calls += "report" }, 0, mutableListOf(Runnable { calls += "listener" }))
        // Both kinds run twice, but each action fires once: the second round adds nothing and the
        // pending runnable is gone.
        repeat(2) {
            ScheduledActionRunnable(executor, 11).run()
            ScheduledActionRunnable(reporter, 12).run()
        }
        assertEquals(listOf("drawn", "report", "listener"), calls)
        assertNull(executor.pendingRunnable)
    }

    @Test
    fun oneLineKinds() {
        var step = 0
        // Kind 1 posts the job to the main-looper handler, so it runs only when the looper idles.
        ScheduledActionRunnable(1, ScheduledJob(SchedulerImpl(Handler(Looper.getMainLooper())), Runnable { step++ }), null).run()
        assertEquals(0, step)
        idle()
        assertEquals(1, step)

        val jni = FlutterJNI()
        // Kind 5 asks the engine to prefetch the font manager once.
        ScheduledActionRunnable(LoaderTask(EngineLoader(jni)), 5).run()
        assertEquals(1, jni.fontManagerPrefetches)

        val job = Job()
        // Kind 8 cancels the Job, and a null target passes without error.
        ScheduledActionRunnable(job, 8).run()
        assertTrue(job.isCancelled)
        ScheduledActionRunnable(null, 8).run()

        val platform = r_2()
        ScheduledActionRunnable(platform, 15).run()
        assertEquals(false, platform.flag)

        val args = mutableListOf<Any?>("x")
        // Kind 16 runs the operation with a null argument.
        ScheduledActionRunnable(OperationRunner { args[0] = it }, 16).run()
        assertEquals(listOf(null), args)

        // A provider value of null passes, but "x" throws ClassCastException; kind 0 on a plain
        // object does nothing; kind 19 on a map entry throws ClassCastException.
        ScheduledActionRunnable(LazyComponent(OptionalProvider(ValueProvider { null })), null, null).run()
        throwsCce { ScheduledActionRunnable(LazyComponent(OptionalProvider(ValueProvider { "x" })), null, null).run() }
        ScheduledActionRunnable(Any(), 0).run()
        throwsCce { ScheduledActionRunnable(AbstractMap.SimpleEntry("k", "v"), 19).run() }
    }

    private fun throwsCce(block: () -> Unit) {
        assertThrows(ClassCastException::class.java) { block() }
    }
}
