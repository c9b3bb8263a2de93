package webview

/** The webview instance manager's channel side: the messenger it tells Dart through, and its codec. */
class InstanceManagerApi(val messenger: V3.f_2) {
    companion object {
        /**
         * Created on first access, then shared by every InstanceManagerApi.
         */
        val codec: Lazy<messaging.MessageCodec> = lazy { messaging.MessageCodec() }
    }
}
