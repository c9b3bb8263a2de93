package keys

import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import session.SessionMetadata

/** A session's custom keys (internal or not); the mark means "not yet written"; also the lock. */
class KeySet(
    val metadata: SessionMetadata,
    val isInternal: Boolean,
    val mapReference: AtomicMarkableReference<KeyMap>
) {
    /**
     * Holds at most one Runnable; null means no write is queued.
     */
    val queuedWrite = AtomicReference<Runnable?>(null)
}
