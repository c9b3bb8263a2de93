/*
 * Robolectric tests that drive the geocoding Pigeon handlers through a fake Dart side. Address
 * fields are extracted by kind number and decoded with the registrar's codec. Failures come back
 * as a list of class name, full name and details. Listener callbacks are sent to named channels,
 * and the cleanup of a geocoding-flavoured InstanceManager is checked.
 */
package app.address

import android.location.Address
import android.os.Looper.getMainLooper
import app.geocoder.GeocoderWrapper
import app.pigeon.Dart
import app.pigeon.PigeonHandler
import geocoding.*
import java.util.Locale
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webview.InstanceManager

@RunWith(RobolectricTestRunner::class)
class GeocodingTest {
    private val dart = Dart()
    private val registrar = GeocodingProxyRegistrar(dart)
    private val address = Address(Locale.US).apply {
        setAddressLine(0, "1 Main St"); setAddressLine(1, "Springfield"); adminArea = "IL"; countryCode = "US"
        countryName = "United States"; featureName = "1"; latitude = 39.8; longitude = -89.6; locality = "Springfield"
        phone = "555"; postalCode = "62701"; premises = "P"; subAdminArea = "Sangamon"; subLocality = "Down"
        subThoroughfare = "1A"; thoroughfare = "Main St"; url = "http://x"
    }

    /**
     * Runs an AddressFieldExtractor of the given kind on the fake Dart side and returns the
     * decoded reply list.
     */
    private fun extract(kind: Int, vararg args: Any?) =
        dart.call(AddressFieldExtractor(GeocoderWrapper(), kind), listOf(*args), registrar.codec) as List<*>

    /**
     * Runs the main looper's queued tasks; the listener tests call it before reading what was
     * sent.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    @Test
    fun addressFieldsReachDart() {
        // Kind 0 takes an index as its second argument: index 1 gives the address's second line.
        assertEquals(listOf("Springfield"), extract(0, address, 1L))
        val expected = listOf(true, "IL", "US", "United States", "1", 39.8, Locale.US, "Springfield", -89.6, 1L,
            "555", "62701", "P", "Sangamon", "Down", "1A", "Main St", "http://x", true)
        // Kinds 1 to 18 match entries by position in expected, and the 19th entry is checked with
        // kind 99 instead of 19. For example, i = 0 checks kind 1 against true.
        expected.forEachIndexed { i, v -> assertEquals("kind ${i + 1}", listOf(v), extract(if (i == 18) 99 else i + 1, address)) }
        // Kind 10 on an Address with nothing set gives -1 instead of failing.
        assertEquals(listOf(-1L), extract(10, Address(Locale.US)))
    }

    @Test
    fun refusedFieldsReplyErrors() {
        // Kind 6 on an empty Address fails. The reply holds the exception's simple name, its full
        // name, then a cause and stack text.
        val unset = extract(6, Address(Locale.US))
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException"), unset.take(2))
        assertTrue((unset[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException"))
        // A negative line index comes back with the IllegalArgumentException text in the second
        // slot.
        assertEquals("java.lang.IllegalArgumentException: index = -1 < 0", extract(0, address, -1L)[1])
        // A CodedException keeps its own code, message and details as the three reply entries.
        assertEquals(listOf("c", "m", "d"), app.util.ParcelWriter.wrapError(CodedException("c", "m", "d")))
    }

    @Test
    fun geocoderResultsAndErrorsReachDart() {
        val listener = GeocoderCallback(GeocodeListenerApi(registrar))
        val p = "dev.flutter.pigeon.geocoding_android.GeocodeListener"
        listener.onGeocode(mutableListOf(address)); idle()
        // Each sent message is a channel name plus an encoded body, and the body decodes to the
        // listener itself followed by the callback's argument.
        assertEquals(listOf(listener, listOf(address)), registrar.codec.decodeMessage(dart.sent[0].second))
        // An error answer from Dart doesn't stop later sends, as the three channel names below
        // show.
        dart.answer = listOf("bad", "oops", null)
        listener.onError("Service not Available"); idle()
        assertEquals(listOf(listener, "Service not Available"), registrar.codec.decodeMessage(dart.sent[1].second))
        dart.answer = null
        listener.onGeocode(mutableListOf()); idle()
        assertEquals(listOf("$p.onGeocode", "$p.onError", "$p.onGeocode"), dart.sent.map { it.first })
        // With ignoreCallsToDart set, neither callback sends anything, so the count stays 3.
        registrar.ignoreCallsToDart = true
        listener.onError("x"); listener.onGeocode(mutableListOf()); idle()
        assertEquals(3, dart.sent.size)
    }

    @Test
    fun listenerCallsBeforeApi33AreRefused() {
        // The listener call is refused with an UnsupportedOperationException whose message names
        // the required API level.
        val reply = dart.call(PigeonHandler(10), listOf<Any?>()) as List<*>
        assertEquals(listOf("UnsupportedOperationException", "java.lang.UnsupportedOperationException: Call references " +
            "class `android.location.Geocoder.GeocodeListener`, which requires api version 33."), reply.take(2))
    }

    @Test
    fun collectedInstancesAreReleasedInDart() = dart.checkCleanup(InstanceManager(GeocodingFinalizationListener(GeocodingInstanceApi(dart))),
        "dev.flutter.pigeon.geocoding_android.PigeonInternalInstanceManager.removeStrongReference")
}
