package listeners

/** Finalization listener of the webview instance manager; [api] tells Dart about removed instances. */
class FinalizationListener(val api: Any, kind: Int)
