package callbacks

/** The webview instance manager's finalization listener. */
typealias ApiHandler = listeners.FinalizationListener
