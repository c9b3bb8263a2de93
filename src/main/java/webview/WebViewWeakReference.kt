package webview

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** Weak reference the webview instance manager keeps for each instance. */
class WebViewWeakReference(referent: Any, queue: ReferenceQueue<Any>) : WeakReference<Any>(referent, queue)
