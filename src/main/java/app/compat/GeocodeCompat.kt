/*
 * Returns a GeocoderCallback as the platform GeocodeListener it already implements, so Java
 * callers need no cast.
 */
package app.compat

import android.location.Geocoder
import geocoding.GeocoderCallback

/** Geocoder API-33 helpers. */
object GeocodeCompat {
    @JvmStatic
    fun asGeocodeListener(callback: GeocoderCallback): Geocoder.GeocodeListener = callback
}
