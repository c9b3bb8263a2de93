package geocoding

import messaging.MessageCodec
import webview.InstanceManager

/**
 * The geocoding plugin's registrar: its messenger, and a codec that sends proxy instances (listeners,
 * addresses) as identifiers of its instance manager. While [ignoreCallsToDart] is set nothing is sent.
 */
class GeocodingProxyRegistrar(val binaryMessenger: V3.f_2) {
    var ignoreCallsToDart = false
    /**
     * Removed instances are reported to Dart over this same messenger.
     */
    val codec = MessageCodec(InstanceManager(GeocodingFinalizationListener(GeocodingInstanceApi(binaryMessenger))))
}
