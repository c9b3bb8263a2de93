/*
 * Keeps a two-way map between proxy instances and numeric identifiers. Each new host instance is
 * held both strongly and through a weak reference registered on referenceQueue. identifiers finds
 * an instance's id, weakInstances and weakReferences tie ids to their weak references, and
 * strongInstances pins instances. A cleanup task is posted on the main looper at construction, to
 * run after cleanupInterval ms.
 */
package webview

import android.os.Handler
import android.os.Looper
import app.tasks.ScheduledActionRunnable
import geocoding.GeocodingFinalizationListener
import geocoding.GeocodingWeakReference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Pigeon instance manager: proxy instances and their identifiers shared with Dart; collected ones are
 * cleaned up every [cleanupInterval] ms. A GeocodingFinalizationListener makes it the geocoding flavour.
 */
open class InstanceManager(val finalizationListener: Any) {
    var isClosed = false
    val referenceQueue = ReferenceQueue<Any>()
    val weakReferences: MutableMap<WeakReference<Any>, Long> = HashMap()
    val weakInstances: MutableMap<Long, WeakReference<Any>> = HashMap()
    val strongInstances: MutableMap<Long, Any> = HashMap()
    val handler = Handler(Looper.getMainLooper())
    private val geocoding = finalizationListener is GeocodingFinalizationListener
    val cleanupRunnable: Any = ScheduledActionRunnable(this, if (geocoding) 17 else 14)
    val cleanupInterval = 3000L
    private val identifiers = WeakHashMap<Any, Long>()

    // Identifiers made on this side start above the range Dart uses.
    private var nextIdentifier = 65536L

    init {
        // Posted once here. cleanupInterval is already set at this point because Kotlin
        // initializes properties and init blocks in declaration order.
        handler.postDelayed(cleanupRunnable as Runnable, cleanupInterval)
    }

    fun containsInstance(instance: Any?): Boolean = identifiers.containsKey(instance)

    /**
     * Only instances already known get an identifier, and finding one re-adds the strong entry so
     * the instance stays held. For an unknown instance it returns null and changes nothing.
     */
    fun getIdentifierForStrongReference(instance: Any?): Long? {
        val identifier = identifiers[instance] ?: return null
        strongInstances[identifier] = instance!!
        return identifier
    }

    fun addHostCreatedInstance(instance: Any): Long {
        // Post-increment: the first host instance gets 65536, the next 65537.
        val identifier = nextIdentifier++
        val reference = if (geocoding) GeocodingWeakReference(instance, referenceQueue) else WebViewWeakReference(instance, referenceQueue)
        // All four maps are written under the same identifier, so lookups in either direction
        // agree.
        identifiers[instance] = identifier
        weakInstances[identifier] = reference
        weakReferences[reference] = identifier
        strongInstances[identifier] = instance
        return identifier
    }

    /**
     * Null when the id is unknown or the instance has been collected.
     */
    fun getInstance(identifier: Long): Any? = weakInstances[identifier]?.get()
}
