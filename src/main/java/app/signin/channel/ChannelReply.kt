/*
 * Turns Dart's answer to a message into a Result for the callback. A list with more than one
 * element is read as code, message and details and becomes a failure. A shorter list, even an
 * empty one, is success, and anything else, null included, means the channel could not be reached.
 */
package app.signin.channel

/** Hands Dart's reply on the channel [mode] names to [callback]: success, a coded error, or channel-error. */
open class ChannelReply(val callback: (Result<Unit>) -> Unit, val mode: Int) : V3.c_2 {
    override fun e(args: Any?) {
        if (args is List<*>) {
            if (args.size > 1) {
                callback(Result.failure(error(args[0] as String, args[1] as String, args[2] as String?)))
            } else {
                callback(Result.success(Unit))
            }
        } else {
            callback(Result.failure(error("channel-error", "Unable to establish connection on channel: '${channelName()}'.", "")))
        }
    }

    /**
     * Only modes 8 and 26 have their own names; every other mode, 29 included, reports the
     * geocoding channel name.
     */
    private fun channelName(): String = when (mode) {
        8 -> "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage"
        26 -> "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference"
        else -> "dev.flutter.pigeon.geocoding_android.PigeonInternalInstanceManager.removeStrongReference"
    }

    /**
     * Mode 29 builds an n1.a_2; every other mode builds an i4.a_2 from the same three values.
     */
    private fun error(code: String, message: String, details: String?): Throwable =
        if (mode == 29) n1.a_2(code, message, details) else i4.a_2(code, message, details)
}
