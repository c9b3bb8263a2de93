/*
 * Routes many callback interfaces through one object, and the constructor-fixed mode picks the
 * branch each method runs. apply turns an event into bytes. b answers a channel message by
 * building a success or error list and handing it to reply.e. c builds a component from a
 * container, and e turns a channel reply into an error object or a channel-error report. mode is a
 * val, so one instance takes the same branch in every call.
 */
package app.pigeon

import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebViewClient
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.io.IOException

// Several unrelated callbacks share this class; [mode] selects which body runs.
class PigeonHandler(
    @JvmField val mode: Int
) : V3.c_2, V3.b_2, I.i_2, j4.c_2, t1.d_2, u2.c_2, SuccessContinuation<Any?, Any?>, T2.a_2 {

    /**
     * The source argument is dropped, and only mode is kept.
     */
    constructor(source: Any?, mode: Int) : this(mode)

    /**
     * Gives back the view's current focus state and nothing else.
     */
    override fun a(view: View): Boolean {
        return view.hasFocus()
    }

    override fun apply(event: Any?): Any? {
        if (mode == 12) {
            // event must be an m3.t_2, or the cast throws ClassCastException before the try block
            // is reached.
            val message: com.google.protobuf.p_2 = event as m3.t_2
            try {
                // h(null) gives the encoded length, and the array is allocated to exactly that
                // length. For example, size 10 with 10 bytes written returns the array, while 8
                // bytes written throws below.
                val size = message.h(null)
                val bytes = ByteArray(size)
                val buf = com.google.protobuf.CodedOutputStream.newInstance(bytes, 0, size)
                message.i(buf)
                // Serialization must fill the buffer exactly; if fewer bytes than size were
                // written, the size computed by h(null) disagreed with what i(buf) wrote, so a short
                // array is never returned.
                if (size - buf.totalBytesWritten != 0) {
                    throw IllegalStateException("Did not write as much data as expected.")
                } else {
                    return bytes
                }
            } catch (e: IOException) {
                // The checked IOException is rethrown unchecked, with the class name in the
                // message and the original exception as its cause.
                val name = m3.t_2::class.java.name
                throw RuntimeException("Serializing $name to a byte array threw an IOException (should never happen).", e)
            }

        } else {
            // Any other mode encodes the event to a string and returns its UTF-8 bytes.
            val sessionEvent = event as t3.N_2
            val encoded: String = t3.O_2.b.i(sessionEvent)
            // The log line names SESSION_START whatever the event holds.
            Log.d("FirebaseSessions", "Session Event Type: SESSION_START")
            return encoded.toByteArray(Charsets.UTF_8)
        }
    }

    /**
     * Each branch sends exactly one list to reply.e. A success list comes from U1.a_2.w, and an
     * error list from U1.a_2.x with three entries: simple class name, toString, and cause plus
     * stack trace.
     */
    override fun b(message: Any?, reply: A2.m_2) {
        when (mode) {
            8 -> {
                // These casts sit outside the try, so a malformed message throws to the caller
                // instead of producing an error reply.
                val args = message as List<Any?>
                val client: WebViewClient = args[0] as WebViewClient
                val enabledArg: Boolean = args[1] as Boolean
                val result: List<Any?> = try {
                    // Only WebViewClientImpl clients hold the override flag; any other WebViewClient is
                    // reported back as an error instead of being silently ignored.
                    if (client is WebViewClientImpl) {
                        client.returnValueForShouldOverrideUrlLoading = enabledArg
                        // The flag is set with no value to return, so the success list carries
                        // null.
                        U1.a_2.w(null)
                    } else {
                        throw IllegalStateException("This WebViewClient doesn't support setting the returnValueForShouldOverrideUrlLoading.")
                    }
                } catch (exception: Throwable) {
                    // An i4.a_2 supplies its own three fields as the error entries instead of the
                    // generic class, text and trace.
                    if (exception is i4.a_2) {
                        U1.a_2.x(arrayOf<Any?>(exception.a, exception.b, exception.c))
                    } else {
                        U1.a_2.x(
                            arrayOf(
                                exception::class.java.getSimpleName(), exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(
                                    exception
                                )
                            )
                        )
                    }
                }

                reply.e(result)

            }

            9 -> {
                val args = message as List<Any?>
                val featureArg = args[0] as String
                val result: List<Any?> = try {
                    // The value from U1.a_2.u for the feature string is wrapped as the success
                    // payload.
                    U1.a_2.w(U1.a_2.u(featureArg))
                } catch (exception: Throwable) {
                    if (exception is i4.a_2) {
                        U1.a_2.x(arrayOf<Any?>(exception.a, exception.b, exception.c))
                    } else {
                        U1.a_2.x(
                            arrayOf(
                                exception::class.java.getSimpleName(), exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(
                                    exception
                                )
                            )
                        )
                    }
                }

                reply.e(result)

            }

            17 -> {
                val result: List<Any?> = try {
                    // SDK_INT is widened to Long before being wrapped.
                    U1.a_2.w(Build.VERSION.SDK_INT.toLong())
                } catch (exception: Throwable) {
                    // This branch checks for n1.a_2, not i4.a_2, when choosing which error fields
                    // to send.
                    if (exception is n1.a_2) {
                        U1.a_2.x(arrayOf<Any?>(exception.a, exception.b, exception.c))
                    } else {
                        U1.a_2.x(
                            arrayOf(
                                exception::class.java.getSimpleName(), exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(
                                    exception
                                )
                            )
                        )
                    }
                }
                reply.e(result)
            }

            else -> {
                // Every mode without its own branch replies with this error without reading
                // message. Its cause is null, so the third entry begins "Cause: null".
                val error: Throwable = UnsupportedOperationException(
                    "Call references class `android.location.Geocoder.GeocodeListener`, " +
                        "which requires api version 33."
                )
                reply.e(
                    U1.a_2.x(
                        arrayOf(
                            error::class.java.getSimpleName(), error.toString(),
                            "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error)
                        )
                    )
                )
            }
        }
    }

    override fun c(container: u2.p_2): Any? {
        when (mode) {
            23 -> {
                val versions = container.c(u2.o_2.a(n3.a_2::class.java))
                // A lazily created shared n3.c_2 is read without a lock first, so later calls skip
                // synchronization.
                var registrar = n3.c_2.c
                if (registrar == null) {
                    synchronized(n3.c_2::class.java) {
                        // The second read inside the lock stops two threads that both saw null
                        // from each creating and storing an instance.
                        registrar = n3.c_2.c
                        if (registrar == null) {
                            registrar = n3.c_2(0)
                            n3.c_2.c = registrar
                        }
                    }
                }
                // The container's n3.a_2 entries and the shared registrar are combined into the
                // result.
                return n3.b_2(versions, registrar)
            }
            24 -> return AbtRegistrar.a(container)
            27 -> return FirebaseSessionsRegistrar.b(container)
            else -> return FirebaseSessionsRegistrar.a(container)
        }
    }

    /**
     * Does nothing for any mode.
     */
    override fun d(value: T2.b_2) {}

    override fun e(args: Any?) {

        when (mode) {
            // Modes 0 to 7 wrap errors in i4.a_2 and take the channel name from messageFor, while
            // the other branches use n1.a_2 and a fixed GeocodeListener channel.
            0, 1, 2, 3, 4, 5, 6, 7 -> {
                if (args is List<*>) {
                    // A list with zero or one element is ignored. Otherwise the first two entries
                    // must be strings, and the third may be null.
                    if (args.size > 1) {
                        val code = args.get(0) as String
                        val message = args.get(1) as String
                        val details = args.get(2) as String?
                        android.support.v4.media.session.b_2.j(i4.a_2(code, message, details))
                    }
                } else {
                    // For these modes, a non-list reply is passed as three strings to the
                    // reCAPTCHA internal r instead of being wrapped and handed to b_2.j.
                    com.google.android.recaptcha.internal.a_2.r(
                        "channel-error",
                        "Unable to establish connection on channel: '" + messageFor(mode) + "'.",
                        ""
                    )
                }
                // The branch value is unused, since e returns Unit.
                Unit
            }
            // Mode 18 reports errors for the onError channel, and the else branch below covers
            // onGeocode.
            18 -> {
                if (args is List<*>) {
                    if (args.size > 1) {
                        val code = args.get(0) as String
                        val message = args.get(1) as String
                        val details = args.get(2) as String?
                        android.support.v4.media.session.b_2.j(n1.a_2(code, message, details))
                    }
                } else {
                    // A reply that is not a list is treated as a failed connection and reported
                    // with the channel-error code and an empty details string.
                    android.support.v4.media.session.b_2.j(
                        n1.a_2(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.GeocodeListener.onError'.",
                            ""
                        )
                    )
                }
            }
            else -> {
                if (args is List<*>) {
                    if (args.size > 1) {
                        val code = args.get(0) as String
                        val message = args.get(1) as String
                        val details = args.get(2) as String?
                        android.support.v4.media.session.b_2.j(n1.a_2(code, message, details))
                    }
                } else {
                    android.support.v4.media.session.b_2.j(
                        n1.a_2(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.GeocodeListener.onGeocode'.",
                            ""
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns its argument unchanged.
     */
    override fun f(message: I.X): I.X {
        return message
    }

    override fun then(result: Any?): Task<Any?> {
        // The cast accepts null but throws for any other type, and the value is not used after
        // that.
        val value = result as p3.g_2?
        return Tasks.forResult(null)
    }

    // Pigeon channel name of the WebViewClient callback for modes 0 to 7.
    private fun messageFor(mode: Int): String {
        // Only called with modes 0 to 7. Mode 7, and any value outside the listed ones, maps to
        // doUpdateVisitedHistory.
        return when (mode) {
            0 -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageCommitVisible"
            1 -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError"
            2 -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished"
            3 -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest"
            4 -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission"
            5 -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError"
            6 -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onScaleChanged"
            else -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory"
        }
    }
}
