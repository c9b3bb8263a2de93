package app.signin.channel

import app.perf.metrics.ReplyHandlerImpl

/** Answers a revoke-access message: no value on success, a coded failure on error. */
class RevokeAccessListener(handler: ReplyHandlerImpl) : ClearTokenListener(handler, "revokeAccess failed")
