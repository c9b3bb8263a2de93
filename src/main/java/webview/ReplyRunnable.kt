package webview

import app.signin.channel.ChannelReply

/** Dart's reply to a removeStrongReference message of the geocoding instance manager (kind 29). */
class ReplyRunnable(callback: (Result<Unit>) -> Unit, kind: Int) : ChannelReply(callback, kind)
