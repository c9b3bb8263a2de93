package plugin

/** A plugin's state between engine runs: its event listeners (each run to detach it) and the static registry. */
class PluginState {
    val eventListeners = ArrayList<Runnable>()

    fun reset() {
        // Each listener runs once, then the list is cleared, so a second reset runs nothing.
        for (cancel in eventListeners) cancel.run()
        eventListeners.clear()
    }

    companion object {
        /**
         * Shared by all instances; reset leaves it untouched.
         */
        val instances: MutableMap<Any?, Any?> = HashMap()
    }
}
