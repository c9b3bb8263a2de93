package geocoding

/** The geocoding instance manager's channel side: the messenger it tells Dart through, and its codec. */
class GeocodingInstanceApi(val messenger: V3.f_2) {
    companion object {
        /**
         * One codec is shared by all instances and created on first use.
         */
        val codec: Lazy<messaging.MessageCodec> = lazy { messaging.MessageCodec() }
    }
}
