package app.pigeon

import app.auth.handler.AuthCallbackDispatcher

// Every kind keeps only the registrar.
class RegistrarHolderB(val pigeonRegistrar: AuthCallbackDispatcher, kind: Int)
