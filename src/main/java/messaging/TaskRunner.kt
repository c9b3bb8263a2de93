package messaging

import app.signin.channel.IdentityClient
import com.google.android.gms.tasks.TaskCompletionSource

/** Remote part of an identity call (3 clear token, 2 revoke access); the stand-in service completes it with no value. */
class TaskRunner(val client: IdentityClient, val request: Any, val kind: Int, val flag: Boolean) {
    fun run(done: TaskCompletionSource<Any?>) {
        // Completes with null, so waiters see success with no value.
        done.setResult(null)
    }
}
