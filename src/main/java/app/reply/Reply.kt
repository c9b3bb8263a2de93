package app.reply

/** Reply handed to a channel message handler: [send] answers the message. */
interface Reply<T> {
    /**
     * Sends value as the answer to the message being handled.
     */
    fun send(value: T)
}
