package geocoding

/** The GeocodeListener proxy API: reaches Dart through its registrar. */
class GeocodeListenerApi(val proxyRegistrar: GeocodingProxyRegistrar)
