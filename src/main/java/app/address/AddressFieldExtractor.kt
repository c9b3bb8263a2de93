/*
 * Answers requests for single fields of an android.location.Address by calling the matching
 * GeocoderWrapper method and sending the outcome through a Reply. An instance is tied to one field
 * by the kind it is built with, and the ResultCallback entry point extract receives an argument
 * list whose first element is the Address. Every branch takes the same path: cast the arguments,
 * call the wrapper inside a try, put the result in a one-element list or turn a caught Throwable
 * into an error list through ParcelWriter.wrapError, then send that list once. No state is kept
 * beyond the two constructor values.
 */
package app.address

import android.location.Address
import app.callback.ResultCallback
import app.geocoder.GeocoderWrapper
import app.reply.Reply
import app.util.ParcelWriter

/**
 * Both properties are read-only, so the field an instance reports never changes during its
 * lifetime; reporting a different field needs another instance built with another kind.
 */
internal class AddressFieldExtractor(private val geocoder: GeocoderWrapper, private val kind: Int) : ResultCallback {

    /**
     * The argument casts run before each try, so an args that is not a List, is too short, or
     * holds a wrong type throws out of extract, and reply.send is not called for that request;
     * only failures of the geocoder call itself are caught and reported.
     */
    override fun extract(args: Any?, reply: Reply<Any?>) {
        // kind selects which Address field is read and sent back
        when(kind) {
            // Kind 0 is the only branch that reads a second argument: the Address at position 0
            // and a Long line index at position 1.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                // Position 0 must hold an Address; a null there fails the cast because the target
                // type is non-nullable.
                val geoAddressArg = argList[0] as Address
                // The index is narrowed to Int here and widened back to Long at the call, so
                // values outside the Int range wrap first; for example 4294967297 becomes 1, while
                // 3 passes through as 3.
                val indexArg = (argList[1] as Long).toInt()
                // The variable stays unassigned until the try or the catch sets it, and Kotlin's
                // definite-assignment check accepts this because both paths assign it before send.
                var wrapped: List<Any?>
                try {
                    // A successful call yields a list with exactly one element, the value
                    // getAddressLine returns for that index.
                    wrapped = listOf(geocoder.getAddressLine(geoAddressArg, indexArg.toLong()))
                } catch (exception: Throwable) {
                    // Catching Throwable means errors as well as exceptions from the wrapper
                    // become a reply instead of escaping the callback.
                    wrapped = ParcelWriter.wrapError(exception)
                }
                // Send sits after the try, so it runs once no matter which path set wrapped.
                reply.send(wrapped)
            }
            // Kinds 1 to 18 take only the Address and ignore any further list elements; they
            // differ only in which wrapper method they call.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    // Kind 1 reports whether a longitude is set, while kind 9 reads the longitude
                    // value itself; the matching latitude presence check has no number of its own
                    // and is reached only through the else branch.
                    wrapped = listOf(geocoder.hasLongitude(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    wrapped = listOf(geocoder.getAdminArea(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    wrapped = listOf(geocoder.getCountryCode(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    wrapped = listOf(geocoder.getCountryName(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    wrapped = listOf(geocoder.getFeatureName(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    // Kind 6 reads the latitude value; a caller that first needs to know whether
                    // one is set must use a kind outside 0 to 18.
                    wrapped = listOf(geocoder.getLatitude(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    // Whatever getLocale returns goes into the list unchanged; this class does no
                    // conversion of its own before sending.
                    wrapped = listOf(geocoder.getLocale(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    wrapped = listOf(geocoder.getLocality(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    wrapped = listOf(geocoder.getLongitude(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    // Kind 0 passes its index to the wrapper without comparing it against the
                    // maximum index reported here.
                    wrapped = listOf(geocoder.getMaxAddressLineIndex(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    wrapped = listOf(geocoder.getPhone(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    wrapped = listOf(geocoder.getPostalCode(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    wrapped = listOf(geocoder.getPremises(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    wrapped = listOf(geocoder.getSubAdminArea(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    wrapped = listOf(geocoder.getSubLocality(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    wrapped = listOf(geocoder.getSubThoroughfare(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    wrapped = listOf(geocoder.getThoroughfare(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    // Kind 18 is the highest numbered branch; a new field needs a new number here,
                    // because the else branch already takes every other value.
                    wrapped = listOf(geocoder.getUrl(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                reply.send(wrapped)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val argList = args as List<Any?>
                // Every kind not matched above, negatives and values from 19 up such as -1 or 19
                // included, falls through to the latitude presence check, so an unexpected kind
                // still produces a reply instead of an error.
                val addressArg = argList[0] as Address
                var wrapped: List<Any?>
                try {
                    wrapped = listOf(geocoder.hasLatitude(addressArg))
                } catch (exception: Throwable) {
                    wrapped = ParcelWriter.wrapError(exception)
                }
                // As in every branch, exactly one send follows arguments that cast cleanly,
                // whether it carries the value or the wrapped error.
                reply.send(wrapped)
            }
        }
    }
}
