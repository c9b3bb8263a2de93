package geocoding

/** Finalization listener of the geocoding instance manager; [api] tells Dart about removed instances. */
class GeocodingFinalizationListener(val api: Any)
