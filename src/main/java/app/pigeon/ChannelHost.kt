package app.pigeon

import callbacks.ApiHandler

/** The webview registrar's instance manager, built from its finalization listener. */
class ChannelHost(finalizationListener: ApiHandler) : webview.InstanceManager(finalizationListener)
