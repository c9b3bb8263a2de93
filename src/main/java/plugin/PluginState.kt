package plugin

/** State a plugin keeps between engine runs: its event listeners and the static listener registry. */
open class PluginState {
    val eventListeners = ArrayList<Runnable>()

    open fun reset() {
        for (cancel in eventListeners) cancel.run()
        eventListeners.clear()
    }

    companion object {
        val instances: MutableMap<Any?, Any?> = HashMap()
    }
}
