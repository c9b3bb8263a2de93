package app.pigeon

import android.webkit.JavascriptInterface

/** A JavaScript channel of a WebView: each message the page posts is sent on to Dart from the main thread. */
class ScriptMessageChannel(val channelName: String, val api: RegistrarHolderA) {
    @JavascriptInterface
    fun postMessage(message: String) {
        // JavascriptInterface calls arrive on a WebView background thread, so sending is posted to
        // the main thread.
        api.pigeonRegistrar.runOnMainThread(DispatchRunnable(0, this, message))
    }
}
