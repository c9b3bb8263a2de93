package activity

/** Wires a back dispatcher (if any) to its activity host. */
class BackDispatcherTask(private val dispatcher: BackDispatcher?, private val host: ActivityHost) : Runnable {
    override fun run() {
        // A null dispatcher makes this a no-op.
        dispatcher?.attachedHost = host
    }
}
