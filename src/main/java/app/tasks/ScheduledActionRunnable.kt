/*
 * A second kind-dispatched Runnable, with the kind as its second constructor argument, that
 * carries out background follow-ups. It flushes marked session values and key maps to the store,
 * drains a serial task queue, polls a print job, builds emoji font metadata and releases instances
 * whose weak references were collected. Kind 2 consumes the value that ActionRunnable kind 2
 * marked. Kind 10 posts ActionRunnable kinds 21 and 22 to the main looper and shares a one-element
 * boolean array with them as its stop flag. Kind 4 re-queues itself until its queue is empty, and
 * kinds 14 and 17 re-post the manager's cleanup runnable while the manager stays open.
 */
package app.tasks

import activity.DrawnExecutor
import activity.DrawnReporter
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.provider.FontsContract
import androidx.lifecycle.G_2
import androidx.lifecycle.m_2
import channels.MetadataChannel
import channels.ScheduledJob
import components.LazyComponent
import concurrency.CancellableJob
import creation.CreationController
import emoji.FontMetadataLoader
import errors.CredentialException
import executors.SerialExecutor
import fontfiles.FontFiles
import geocoding.GeocodingFinalizationListener
import geocoding.GeocodingInstanceApi
import geocoding.GeocodingWeakReference
import inject.ValueProvider
import io.flutter.plugin.platform.r_2
import java.util.Collections
import java.util.HashMap
import keys.KeySet
import listeners.FinalizationListener
import loader.LoaderTask
import messages.MessageArgs
import operations.OperationRunner
import parsing.MetadataReader
import plugin.ReplyHandler
import printing.PrintJobHandler
import registry.ComponentRegistrar
import replies.RemovalCallback
import reports.ReportTask
import session.SessionMetadata
import signin.SignInController
import tracing.TraceNames
import typeface.TypefaceFactory
import webview.InstanceManager
import webview.InstanceManagerApi
import webview.ReplyRunnable
import webview.WebViewWeakReference

class ScheduledActionRunnable(
    val target: Any?,
    val kind: Int
) : Runnable {

    // The third argument is accepted but not stored
    constructor(kind: Int, target: Any?, extra: Any?) : this(target, kind)

    /**
     * Always builds kind 18 with the component as target, and the name and registrar are not kept.
     */
    constructor(component: LazyComponent?, name: String?, registrar: ComponentRegistrar?) : this(component, 18)

    /**
     * Checks for a callback under the loader's lock and gives up early if none is set. The result
     * or error is later delivered under the same lock with the callback read again, so a callback
     * cleared in between is skipped. cleanUp runs after both success and failure.
     */
    private fun loadFontMetadata() {
        val loader = target as FontMetadataLoader
        synchronized(loader.lock) {
            if (loader.callback == null) {
                return
            }
        }
        try {
            val font = loader.fetchFont()
            val resultCode = font.resultCode
            if (resultCode == FontsContract.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                // an unavailable font only acquires and releases the lock
                synchronized(loader.lock) {}
            }
            // Any result code other than OK ends up in the catch block and is delivered as an
            // error.
            if (resultCode != FontsContract.Columns.RESULT_CODE_OK) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            // Each Trace.beginSection is paired with an endSection in a finally block, so the
            // outer buildTypeface section and the two nested ones close even when creating the
            // typeface or reading the metadata throws.
            val repo = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val fonts = arrayOf(font)
                Trace.beginSection(TraceNames.section("TypefaceCompat.createFromFontInfo"))
                val typeface = try {
                    TypefaceFactory.impl.createFromFontInfo(loader.context, fonts, Typeface.NORMAL)
                } finally {
                    Trace.endSection()
                }
                val buffer = FontFiles.mapFile(loader.context, font.uri)
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    MetadataChannel(typeface, MetadataReader.read(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            synchronized(loader.lock) {
                loader.callback?.r(repo)
            }
            loader.cleanUp()
        } catch (e: Throwable) {
            synchronized(loader.lock) {
                loader.callback?.q(e)
            }
            loader.cleanUp()
        }
    }

    /**
     * Kinds 0 to 18 each have their own branch, and every other kind takes the else branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // no work for this kind
            }
            1 -> {
                val job = target as ScheduledJob
                job.scheduler.post(ReportTask(job, 8))
            }
            2 -> {
                val metadata = target as SessionMetadata
                // Starts out assuming a write, and clears the flag only when no mark is set, so an
                // unmarked reference writes nothing. Clearing the mark inside the lock lets a
                // concurrent ActionRunnable kind 2 set a new value and mark that will be seen by
                // the next run.
                var value: String? = null
                var changed = true
                // Takes the pending value and clears its mark before writing it out
                synchronized(metadata.markedValue) {
                    if (metadata.markedValue.isMarked) {
                        value = metadata.markedValue.reference
                        metadata.markedValue.set(value, false)
                    } else {
                        changed = false
                    }
                }
                if (changed) {
                    metadata.store.writeValue(metadata.sessionId, value)
                }
            }
            3 -> {
                val keySet = target as KeySet
                var snapshot: Map<*, *>? = null
                // The queued write is cleared before the snapshot, so a change arriving afterwards
                // can queue a new write.
                keySet.queuedWrite.set(null)
                synchronized(keySet) {
                    val reference = keySet.mapReference
                    if (reference.isMarked) {
                        val keyMap = reference.reference
                        synchronized(keyMap) {
                            // The entries are copied under the key map's own lock, inside the key
                            // set's lock, so the store write outside both locks works on a fixed
                            // copy that later edits cannot change.
                            snapshot = Collections.unmodifiableMap(HashMap(keyMap.entries))
                        }
                        reference.set(reference.reference, false)
                    }
                }
                if (snapshot != null) {
                    val metadata = keySet.metadata
                    metadata.store.writeMap(metadata.sessionId, snapshot, keySet.isInternal)
                }
            }
            4 -> {
                val serial = target as SerialExecutor
                val executor = serial.executor
                val queue = serial.queue
                val running = serial.running
                // Runs one queued task at a time and reschedules itself while tasks remain
                if (running.compareAndSet(false, true)) {
                    try {
                        val next = queue.poll()
                        next?.run()
                    } finally {
                        // The flag is reset in finally even when a task throws. If compareAndSet
                        // fails because another run is active, this run does nothing, and the
                        // active run re-queues for any remaining tasks.
                        running.set(false)
                        if (!queue.isEmpty()) {
                            executor.execute(ScheduledActionRunnable(serial, 4))
                        }
                    }
                }
            }
            5 -> (target as LoaderTask).owner.flutterJni.prefetchDefaultFontManager()
            6 -> (target as SignInController).getCallback()
                .onError(CredentialException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            7 -> (target as CreationController).getCallback()
                .onError(CredentialException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            8 -> {
                // A null job is ignored, and otherwise it is cancelled with a null argument.
                val job = target as CancellableJob?
                job?.cancel(null)
            }
            9 -> {
                // ON_STOP is dispatched only when owner.a is 0 and owner.c is set, and this branch
                // sets c only after owner.b is found to be 0, so within one run ON_PAUSE comes
                // before ON_STOP.
                val owner = target as G_2
                val registry = owner.f
                if (owner.b == 0) {
                    owner.c = true
                    registry.e(m_2.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.e(m_2.ON_STOP)
                    owner.d = true
                }
            }
            10 -> {
                val handler = target as PrintJobHandler
                // Checks the job state on the main thread every 200 ms, at most 3000 times
                try {
                    val pending = booleanArrayOf(true)
                    // The counter is decremented before the sleep, so the 3000th post throws right
                    // away. That gives at most 2999 sleeps of 200 ms, about 599.8 seconds, before
                    // the timeout error is posted as ActionRunnable kind 22.
                    var attemptsLeft = 3000
                    while (pending[0]) {
                        Handler(Looper.getMainLooper()).post(ActionRunnable(21, handler, pending))
                        if (--attemptsLeft <= 0) {
                            throw Exception("Timeout waiting for the job to finish")
                        }
                        if (pending[0]) {
                            Thread.sleep(200L)
                        }
                    }
                } catch (e: Exception) {
                    Handler(Looper.getMainLooper()).post(ActionRunnable(22, handler, e))
                }
                // Cleared on every path, success or timeout, so a later ActionRunnable kind 21
                // treats the handler as having no job and reports it failed.
                handler.printJob = null
            }
            11 -> {
                val executor = target as DrawnExecutor
                val pending = executor.pendingRunnable
                // The pending runnable is cleared only after it returns, so a second run before
                // then could run it again.
                if (pending != null) {
                    pending.run()
                    executor.pendingRunnable = null
                }
            }
            12 -> DrawnReporter.notifyDrawn(target as DrawnReporter?)
            13 -> loadFontMetadata()
            14 -> {
                val manager = target as InstanceManager
                // Drops collected instances and asks the other side to release them, then reschedules
                if (!manager.isClosed) {
                    while (true) {
                        val reference = manager.referenceQueue.poll() as WebViewWeakReference? ?: break
                        // A collected reference with no identifier is simply discarded. For one
                        // that has an identifier, the instance is dropped from both the weak and
                        // strong maps before the removal message is sent with that identifier as
                        // its argument.
                        val identifier = manager.weakReferences.remove(reference)
                        if (identifier != null) {
                            manager.weakInstances.remove(identifier)
                            manager.strongInstances.remove(identifier)
                            val listener = manager.finalizationListener as FinalizationListener
                            val api = listener.api as InstanceManagerApi
                            val callback = RemovalCallback(2, identifier)
                            MetadataChannel(
                                api.messenger,
                                "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                InstanceManagerApi.codec.value, null, 3, false
                            ).send(MessageArgs.wrap(identifier), ReplyHandler(callback, 26))
                        }
                    }
                    // Re-posts the manager's cleanup runnable after cleanupInterval, so sweeping
                    // repeats until isClosed is set.
                    manager.handler.postDelayed(manager.cleanupRunnable as ScheduledActionRunnable, manager.cleanupInterval)
                }
            }
            15 -> (target as r_2).e(false)
            16 -> (target as OperationRunner).execute(null)
            17 -> {
                val manager = target as InstanceManager
                // Same sweep as kind 14, but for geocoding instances, using their channel name and
                // codec, RemovalCallback kind 3, and a ReplyRunnable for the reply.
                if (!manager.isClosed) {
                    while (true) {
                        val reference = manager.referenceQueue.poll() as GeocodingWeakReference? ?: break
                        val identifier = manager.weakReferences.remove(reference)
                        if (identifier != null) {
                            manager.weakInstances.remove(identifier)
                            manager.strongInstances.remove(identifier)
                            val listener = manager.finalizationListener as GeocodingFinalizationListener
                            val api = listener.api as GeocodingInstanceApi
                            val callback = RemovalCallback(3, identifier)
                            MetadataChannel(
                                api.messenger,
                                "dev.flutter.pigeon.geocoding_android.PigeonInternalInstanceManager.removeStrongReference",
                                GeocodingInstanceApi.codec.value, null, 3, false
                            ).send(MessageArgs.wrap(identifier), ReplyRunnable(callback, 29))
                        }
                    }
                    manager.handler.postDelayed(manager.cleanupRunnable as ScheduledActionRunnable, manager.cleanupInterval)
                }
            }
            18 -> if (((target as LazyComponent).provider.delegate as ValueProvider).get() != null) {
                throw ClassCastException()
            }
            else -> {
                (target as Map.Entry<*, *>).key
                throw ClassCastException()
            }
        }
    }
}
