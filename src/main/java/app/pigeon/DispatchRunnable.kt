/*
 * Runs one of ten actions, chosen by kind, on the untyped first and second values, which each
 * branch casts to its own pair. Kinds 0, 3 and 4 forward a JavaScript channel message or a
 * geocoder error or result over named pigeon channels. Kind 2 applies a layout request, and kinds
 * 5 and 6 hand a provider to a one-shot deferred or to a provider set under that object's lock.
 * Kind 7 runs a task at a set thread priority with an optional StrictMode policy. Kind 8 completes
 * a future from a Callable, and every other kind runs a command followed by an after-step.
 */
package app.pigeon

import android.location.Geocoder.GeocodeListener
import android.os.Process
import android.os.StrictMode
import android.view.ViewGroup
import app.address.CodedException
import app.compat.GeocodeCompat
import app.layout.LayoutNode
import app.layout.LayoutRequest
import app.reply.ReplyCallback
import app.signin.channel.ChannelReply
import geocoding.GeocoderCallback
import java.util.concurrent.Callable

/**
 * The caller must pair kind with arguments of the types its branch casts to, or run() throws
 * ClassCastException at the cast; any kind outside 0 to 8 takes the last branch.
 */
class DispatchRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val instance = first as ScriptMessageChannel
                val message = second as String
                val registrar = instance.api.pigeonRegistrar
                val reply = ReplyCallback(17)
                val instanceManager = (registrar.secondary as InstanceManager)
                // A message goes out only for an instance the instance manager tracks; for an
                // unknown instance nothing is sent on the channel and a_2.r is given a
                // "missing-instance-error" code and text instead.
                if (instanceManager.containsInstance(instance)) {
                    // The instance and the message are passed together as the call's arguments,
                    // and the reply is wrapped in a ChannelReply of kind 8.
                    C1.n_2(
                        registrar.primary as V3.f_2,
                        "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                        registrar.helper,
                        null,
                        3,
                        false
                    )
                        .o(
                            U1.a_2.x(instance, message),
                            ChannelReply(reply, 8)
                        )
                } else {
                    com.google.android.recaptcha.internal.a_2.r(
                        "missing-instance-error",
                        "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                        ""
                    )
                }
            }

            1 -> {
                val viewGroup = first as ViewGroup
                viewGroup.endViewTransition(null)
                throw NullPointerException()
            }

            2 -> {
                val layoutNode = first as LayoutNode
                val request = second as LayoutRequest
                // The request's first and second values are passed to applyRequest in that order.
                layoutNode.applyRequest(request.first, request.second)
            }

            3 -> {
                val callback = first as GeocoderCallback
                val message = second as String
                val registrar = callback.registrar
                // The callback is adapted to a GeocodeListener so that the listener, not the raw
                // callback, is sent alongside the error message.
                val listener: GeocodeListener = GeocodeCompat.asGeocodeListener(callback)
                val reply = ReplyCallback(21)
                // While the proxy registrar ignores calls to Dart, no channel call is made; a
                // CodedException with code "ignore-calls-error" is passed to b_2.j instead.
                if (registrar.proxyRegistrar.ignoreCallsToDart) {
                    android.support.v4.media.session.b_2.j(
                        CodedException(
                            "ignore-calls-error",
                            "Calls to Dart are being ignored.",
                            ""
                        )
                    )
                } else {
                    C1.n_2(
                        registrar.proxyRegistrar.binaryMessenger,
                        "dev.flutter.pigeon.geocoding_android.GeocodeListener.onError",
                        registrar.proxyRegistrar.codec,
                        null,
                        3,
                        false
                    )
                        .o(
                            U1.a_2.x(listener, message),
                            PigeonHandler(reply, 18)
                        )
                }
            }

            4 -> {
                val callback = first as GeocoderCallback
                // This follows the same path as kind 3 but sends the result list to onGeocode,
                // with PigeonHandler kind 19 in place of 18.
                val result = second as List<*>
                val registrar = callback.registrar
                val listener: GeocodeListener = GeocodeCompat.asGeocodeListener(callback)
                val reply = ReplyCallback(21)
                if (registrar.proxyRegistrar.ignoreCallsToDart) {
                    android.support.v4.media.session.b_2.j(
                        CodedException(
                            "ignore-calls-error",
                            "Calls to Dart are being ignored.",
                            ""
                        )
                    )
                } else {
                    C1.n_2(
                        registrar.proxyRegistrar.binaryMessenger,
                        "dev.flutter.pigeon.geocoding_android.GeocodeListener.onGeocode",
                        registrar.proxyRegistrar.codec,
                        null,
                        3,
                        false
                    )
                        .o(
                            U1.a_2.x(listener, result),
                            PigeonHandler(reply, 19)
                        )
                }
            }

            5 -> {
                val provider = second as T2.b_2
                val deferred = first as u2.m_2
                // b must still be the marker u2.m_2.d. A second call finds it replaced by
                // a provider and throws.
                if (deferred.b !== u2.m_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The swap happens under the lock, but the previous a is invoked after the lock is
                // released, so its call never holds the deferred's monitor.
                val previous: T2.a_2?
                synchronized(deferred) {
                    previous = deferred.a
                    deferred.a = null
                    deferred.b = provider
                }
                // If a was already null, the !! throws NullPointerException, and by then b has
                // already been set to the provider.
                previous!!.d(provider)
            }

            6 -> {
                val provider = second as T2.b_2
                val providerSet = first as u2.l_2
                // While b is null, providers are queued in a as they are; once b exists, each
                // provider's get() value goes straight into b. The return exits run() from inside
                // the block, which releases the lock.
                synchronized(providerSet) {
                    if (providerSet.b == null) {
                        providerSet.a.add(provider)
                        return
                    }
                    providerSet.b.add(provider.get())
                }
            }

            7 -> {
                val settings = first as v2.a_2
                val task = second as Runnable
                // The priority and policy are set on the current thread and stay in force after
                // task.run() returns; with a null policy the thread keeps its existing StrictMode
                // policy.
                Process.setThreadPriority(settings.c)
                val policy = settings.d

                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }

                task.run()
            }

            8 -> {
                val callable = first as Callable<*>
                val future = (second as v2.f_2).a
                try {
                    // The callable's value is passed to k, and any Exception it throws is passed
                    // to l; a Throwable that is not an Exception escapes run().
                    future.k(callable.call())
                } catch (e: Exception) {
                    future.l(e)
                }
            }

            else -> {
                val command = first as Runnable
                val afterStep = second as j1.i_2
                try {
                    // afterStep.a() runs whether or not the command throws, and an exception from
                    // command.run() still propagates after a() returns.
                    command.run()
                } finally {
                    afterStep.a()
                }
            }
        }
    }
}
