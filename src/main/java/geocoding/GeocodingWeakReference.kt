package geocoding

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** Weak reference the geocoding instance manager keeps for each instance. */
class GeocodingWeakReference(referent: Any, queue: ReferenceQueue<Any>) : WeakReference<Any>(referent, queue)
