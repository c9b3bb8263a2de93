package app.pigeon

/** The webview instance manager's channel side (InstanceManagerApi). */
typealias MessengerBinding = webview.InstanceManagerApi
