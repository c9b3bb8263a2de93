/*
 * Wraps one deferred call as a Runnable: the int kind fixed at construction selects what run()
 * does, and target and argument are cast to the types that operation needs. The operations include
 * credential callbacks, report upload, print-job status, preference loading, data-collection
 * lookup and listener notification, and any kind outside 0 to 28 falls through to listener
 * notification. Some kinds work together with ScheduledActionRunnable. Kind 2 marks a changed
 * session value and queues ScheduledActionRunnable kind 2 to write it. Kinds 21 and 22 are posted
 * to the main thread by ScheduledActionRunnable kind 10 while it polls a print job.
 */
package app.tasks

import activity.ActivityHost
import activity.BackDispatcher
import activity.BackDispatcherTask
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.print.PrintJobInfo
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import apps.AppInstance
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.metrics.AppStartTrace
import concurrency.TaskDispatcher
import constraints.StateListener
import core.CorePlugin
import core.ResultCallback
import creation.CreationController
import credentials.CredentialCallback
import credentials.CredentialResponse
import errors.CredentialException
import errors.CredentialFailure
import font.TypefaceReceiver
import java.util.concurrent.CountDownLatch
import keys.KeyMap
import kotlin.jvm.internal.Ref
import model.WorkId
import perf.PreferenceCache
import perfmetrics.ProcessState
import perfmetrics.TraceMetric
import perfmetrics.TraceMetricBuilder
import plugin.PluginState
import printing.PrintJobHandler
import priority.Priority
import queue.QueuedTask
import relay.StringRelay
import reports.ReportController
import reports.ReportCore
import results.Outcome
import runtime.TransportRuntime
import scheduling.WorkStopper
import sending.ReportSender
import session.SessionMetadata
import settings.DataCollectionSettings
import signin.SignInController
import trackers.StateTracker
import work.WorkProcessor
import work.WorkToken

/**
 * The kind decides which types target and argument must have, so a mismatched pair makes run()
 * throw on the cast. Nullable casts (as X?) let null through, while non-nullable casts throw on
 * null.
 */
class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> applyTypeface(target as TypefaceReceiver, argument as Typeface?)
            1 -> (target as ReportController).recordFlag(argument as String?, false)
            2 -> {
                val core = target as ReportCore
                val value = argument as String?
                val metadata = core.session.metadata
                // The marked reference is compared against the sanitized value, not the raw
                // argument, so two inputs that sanitize to the same result count as unchanged.
                val sanitized = KeyMap.sanitize(1024, value)
                // The value is only replaced and written when it actually changed
                synchronized(metadata.markedValue) {
                    val current = metadata.markedValue.reference
                    // Example: with "a" stored, passing "a" returns at once and nothing is queued,
                    // while passing "b" stores "b" with the mark set. Null over null is also a
                    // no-op.
                    if (sanitized == null) {
                        if (current == null) return
                    } else if (sanitized == current) return
                    metadata.markedValue.set(sanitized, true)
                }
                // ScheduledActionRunnable kind 2 reads the reference when it runs, not when it is
                // queued. If several changes land before it runs, only the latest is written, and
                // later queued runs find the mark cleared and write nothing.
                metadata.workers.background.submit(ScheduledActionRunnable(metadata, 2))
            }
            3 -> (target as JobInfoSchedulerService).jobFinished(argument as JobParameters?, false)
            4 -> {
                val metadata = target as SessionMetadata
                val entries = argument as List<*>?
                metadata.store.writeList(metadata.sessionId, entries)
            }
            5 -> {
                val sender = target as ReportSender
                val latch = argument as CountDownLatch
                try {
                    val holder = sender.transport
                    // Only the priority of the transport's context is raised for this upload, and
                    // the built context is passed on to the runtime's uploader.
                    val transportContext = holder.context.withPriority(Priority.HIGHEST)
                    TransportRuntime.getInstance().uploader.upload(transportContext, 1)
                } catch (ignored: Exception) {
                    // upload failures are ignored so the latch is always released
                }
                // A thread awaiting this latch is released even when the upload throws.
                latch.countDown()
            }
            6 -> (target as TaskDispatcher).dispatch(argument as QueuedTask?)
            7 -> CredentialProviderPlayServicesImpl.`$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I`(
                target as CredentialCallback?,
                argument as Exception?
            )
            8 -> CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(
                target as CredentialCallback?,
                argument as Ref.ObjectRef<*>?
            )
            9 -> (target as CredentialCallback).onError(argument)
            10 -> (target as CredentialCallback).onResult(argument as CredentialResponse?)
            11 -> reportSignInError(target as SignInController, argument as CredentialException?)
            12 -> (target as SignInController).getCallback().onResult(argument as CredentialResponse?)
            13 -> (target as SignInController).getCallback().onError((argument as Ref.ObjectRef<*>).element)
            14 -> (target as CreationController).getCallback().onError(argument as CredentialException?)
            15 -> (target as CreationController).getCallback().onError((argument as Ref.ObjectRef<*>).element)
            16 -> (target as CreationController).getCallback().onResult(argument as CredentialResponse?)
            17 -> (target as CreationController).getCallback().onError(argument as CredentialFailure?)
            18 -> {
                val state = target as PluginState
                // The completion source gets null on success, or the exception thrown by reset or
                // by clearing the shared instances, so a waiter always sees the task finish.
                val completion = argument as TaskCompletionSource<Any?>
                try {
                    state.reset()
                    PluginState.instances.clear()
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            19 -> {
                val processor = target as WorkProcessor
                val workId = argument as WorkId?
                synchronized(processor.lock) {
                    for (listener in processor.listeners) {
                        listener.onExecuted(workId, false)
                    }
                }
            }
            20 -> deleteApp(target as String?, argument as TaskCompletionSource<Any?>)
            21 -> checkPrintState(target as PrintJobHandler, argument as BooleanArray)
            22 -> reportPrintError(target as PrintJobHandler, argument as Exception)
            23 -> {
                // The work tied to the token is stopped with JobParameters.STOP_REASON_TIMEOUT as
                // its reason.
                val stopper = target as WorkStopper
                val token = argument as WorkToken?
                stopper.launcher.stopWork(token, JobParameters.STOP_REASON_TIMEOUT)
            }
            24 -> loadPreferences(target as PreferenceCache, argument as Context?)
            25 -> {
                val relay = target as StringRelay
                val message = argument as String?
                relay.sink.accept(message)
            }
            26 -> {
                val callback = target as ResultCallback
                try {
                    // A configured override takes precedence, and only a null override falls back
                    // to the default app instance's setting. Any exception, including one from the
                    // callback itself, goes to CorePlugin.reportError instead of propagating.
                    val configured = DataCollectionSettings.getInstance().enabledOverride
                    val enabled = configured ?: AppInstance.getDefault().isDataCollectionEnabled()
                    callback.invoke(Outcome(enabled))
                } catch (e: Exception) {
                    CorePlugin.reportError(callback, e)
                }
            }
            27 -> {
                val host = target as ActivityHost
                val dispatcher = argument as BackDispatcher?
                host.executor.execute(BackDispatcherTask(dispatcher, host))
            }
            28 -> {
                val trace = target as AppStartTrace
                val builder = argument as TraceMetricBuilder
                trace.b.c(builder.h() as TraceMetric, ProcessState.FOREGROUND_BACKGROUND)
            }
            else -> notifyListeners(target as List<*>, argument as StateTracker)
        }
    }

    private fun applyTypeface(receiver: TypefaceReceiver, typeface: Typeface?) {
        receiver.onTypefaceReady(typeface)
    }

    private fun reportSignInError(controller: SignInController, error: CredentialException?) {
        controller.getCallback().onError(error)
    }

    /**
     * Completes the source with null when the named instance is deleted. Any exception other than
     * IllegalStateException fails the task with that exception.
     */
    private fun deleteApp(name: String?, completion: TaskCompletionSource<Any?>) {
        try {
            AppInstance.getNamed(name).delete()
            completion.setResult(null)
        } catch (e: IllegalStateException) {
            // an IllegalStateException also counts as success
            completion.setResult(null)
        } catch (e: Exception) {
            completion.setException(e)
        }
    }

    /**
     * pending is a one-element array shared with ScheduledActionRunnable kind 10 as its loop flag.
     * A missing job counts as STATE_FAILED, so it sends false with "Unable to print". A state such
     * as STATE_STARTED sends nothing and leaves pending[0] true, so polling continues.
     */
    private fun checkPrintState(handler: PrintJobHandler, pending: BooleanArray) {
        val sender = handler.resultSender
        val job = handler.printJob
        val state: Int = if (job == null) {
            PrintJobInfo.STATE_FAILED
        } else {
            job.getInfo()!!.getState()
        }
        if (state == PrintJobInfo.STATE_COMPLETED) {
            sender.sendResult(handler, true, null)
            pending[0] = false
        } else if (state == PrintJobInfo.STATE_CANCELED) {
            sender.sendResult(handler, false, null)
            pending[0] = false
        } else if (state == PrintJobInfo.STATE_FAILED) {
            sender.sendResult(handler, false, "Unable to print")
            pending[0] = false
        }
    }

    /**
     * The reported success flag is true only when a job exists and reports itself completed, and
     * the exception's message goes along as the error text.
     */
    private fun reportPrintError(handler: PrintJobHandler, error: Exception) {
        val sender = handler.resultSender
        val job = handler.printJob
        sender.sendResult(handler, if (job == null || !job.isCompleted()) false else true, error.message)
    }

    /**
     * Loads the shared preferences at most once. A null context leaves the cache empty, so a later
     * call with a context can still fill it.
     */
    private fun loadPreferences(cache: PreferenceCache, context: Context?) {
        if (cache.preferences == null && context != null) {
            cache.preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE)
        }
    }

    /**
     * Every element must be a StateListener, otherwise the cast throws partway through. Each
     * listener reads tracker.currentState at its own call, so listeners can see different states
     * if the state changes during the loop.
     */
    private fun notifyListeners(listeners: List<*>, tracker: StateTracker) {
        for (listener in listeners) {
            (listener as StateListener).onStateChanged(tracker.currentState)
        }
    }
}
