package app.callback

import app.reply.Reply

/** Handler of incoming channel messages: [extract] gets the decoded arguments and the reply that answers them. */
interface ResultCallback {
    /**
     * Answer through reply.send. The channel's codec has already decoded args.
     */
    fun extract(args: Any?, reply: Reply<Any?>)
}
