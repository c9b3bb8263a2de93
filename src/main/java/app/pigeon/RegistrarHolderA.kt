package app.pigeon

import app.auth.handler.AuthCallbackDispatcher

// Every kind keeps only the registrar.
class RegistrarHolderA(val pigeonRegistrar: AuthCallbackDispatcher, kind: Int)
