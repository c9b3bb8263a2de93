/*
 * Builds the three-value error reply, code, message and details, that Pigeon handlers send in
 * place of a result.
 */
package app.util

import android.util.Log
import app.address.CodedException

/** Pigeon error reply lists. */
object ParcelWriter {
    @JvmStatic
    fun wrapError(exception: Throwable): List<Any?> {
        if (exception is CodedException) {
            return U1.a_2.x(arrayOf(exception.a, exception.b, exception.c))
        }
        // Any other throwable gives its simple class name, its toString, and its cause with the
        // full stack trace.
        return U1.a_2.x(
            arrayOf(
                exception.javaClass.simpleName,
                exception.toString(),
                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception),
            )
        )
    }
}
