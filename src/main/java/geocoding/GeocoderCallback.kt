package geocoding

import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import app.pigeon.DispatchRunnable

/** The GeocodeListener the geocoder calls: results and errors are sent on to Dart from the main thread. */
class GeocoderCallback(val registrar: GeocodeListenerApi) : Geocoder.GeocodeListener {
    override fun onGeocode(addresses: MutableList<Address>) {
        // The geocoder may call back on any thread. Posting to the main looper makes Dart always
        // be reached from there. Kind 4 carries addresses, 3 the error.
        Handler(Looper.getMainLooper()).post(DispatchRunnable(4, this, addresses))
    }

    override fun onError(errorMessage: String?) {
        Handler(Looper.getMainLooper()).post(DispatchRunnable(3, this, errorMessage))
    }
}
