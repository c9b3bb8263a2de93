package app.pigeon

/** The pigeon instance manager. */
typealias InstanceManager = webview.InstanceManager
