package session

import java.util.concurrent.atomic.AtomicMarkableReference
import keys.MetadataStore
import workers.WorkerPool

/**
 * Metadata of one crash-report session: the user id waiting to be written (marked while it is
 * unwritten), the store it is written to and the workers that write it.
 */
class SessionMetadata(val sessionId: String, val store: MetadataStore, val workers: WorkerPool) {
    /**
     * Starts null and unmarked, meaning no user id is waiting to be written.
     */
    val markedValue = AtomicMarkableReference<String?>(null, false)
}
