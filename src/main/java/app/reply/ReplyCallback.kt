package app.reply

/** Completion callback of a message sent to Dart whose sender expects no answer: the outcome is dropped. */
class ReplyCallback(val kind: Int) : (Result<Unit>) -> Unit {
    /**
     * Both success and failure are ignored, so send errors are not surfaced.
     */
    override fun invoke(result: Result<Unit>) {
    }
}
