package app.pigeon

import app.auth.handler.AuthCallbackDispatcher
import messenger.ComponentRegistry

/** The registrar's codec, read as a property. */
val AuthCallbackDispatcher.helper: ComponentRegistry
    get() = getHelper()
