package plugin

import app.signin.channel.ChannelReply

/** Dart's reply to a removeStrongReference message of the webview instance manager (kind 26). */
class ReplyHandler(callback: (Result<Unit>) -> Unit, kind: Int) : ChannelReply(callback, kind)
