/*
 * Stateless accessors, one per Address property, that the address API calls with the Address it
 * holds. Each returns the platform getter's value unchanged, so the nullable strings stay null
 * when the address lacks that field.
 */
package app.geocoder

import android.location.Address
import java.util.Locale

/** Reads the fields of an android.location.Address for the Address pigeon API. */
class GeocoderWrapper {
    /**
     * The Long index is narrowed with toInt, so a value outside the Int range wraps; for example,
     * 4294967296 becomes 0.
     */
    fun getAddressLine(address: Address, index: Long): String? = address.getAddressLine(index.toInt())
    fun getAdminArea(address: Address): String? = address.adminArea
    fun getCountryCode(address: Address): String? = address.countryCode
    fun getCountryName(address: Address): String? = address.countryName
    fun getFeatureName(address: Address): String? = address.featureName
    /**
     * The platform getter throws IllegalStateException when no latitude is set, so callers check
     * hasLatitude first; the same holds for longitude.
     */
    fun getLatitude(address: Address): Double = address.latitude
    fun getLocale(address: Address): Locale = address.locale
    fun getLocality(address: Address): String? = address.locality
    fun getLongitude(address: Address): Double = address.longitude
    /**
     * The value is widened to Long for the API; the platform returns -1 when the address has no
     * lines.
     */
    fun getMaxAddressLineIndex(address: Address): Long = address.maxAddressLineIndex.toLong()
    fun getPhone(address: Address): String? = address.phone
    fun getPostalCode(address: Address): String? = address.postalCode
    fun getPremises(address: Address): String? = address.premises
    fun getSubAdminArea(address: Address): String? = address.subAdminArea
    fun getSubLocality(address: Address): String? = address.subLocality
    fun getSubThoroughfare(address: Address): String? = address.subThoroughfare
    fun getThoroughfare(address: Address): String? = address.thoroughfare
    fun getUrl(address: Address): String? = address.url
    fun hasLatitude(address: Address): Boolean = address.hasLatitude()
    fun hasLongitude(address: Address): Boolean = address.hasLongitude()
}
