package activity

/** Dispatches back presses; it is attached to the host whose back events it receives. */
class BackDispatcher {
    /**
     * Null while no host is attached.
     */
    var attachedHost: ActivityHost? = null
}
