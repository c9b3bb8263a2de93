package replies

import android.util.Log

/** Outcome of asking Dart to drop its strong reference to [identifier] (kind 2: webview, 3: geocoding): a failure is logged. */
class RemovalCallback(val kind: Int, val identifier: Long) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        // Only failures are logged; success does nothing and no error is rethrown.
        if (result.isFailure) {
            Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
        }
    }
}
