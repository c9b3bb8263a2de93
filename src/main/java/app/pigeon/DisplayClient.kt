package app.pigeon

import android.content.Context
import android.webkit.WebView

/** The WebView of a platform view, created on the registrar's context. */
class DisplayClient(api: DisplayListenerManager) : WebView(api.pigeonRegistrar.quaternary as Context)
