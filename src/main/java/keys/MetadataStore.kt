/*
 * Turns a user id, a rollout list or a key map into JSON text, and hands each one to write, which
 * creates the session folder first.
 */
package keys

import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * Persists crash-report session metadata as JSON files under `<root>/<sessionId>/`; each write
 * replaces the file.
 */
class MetadataStore(private val root: File) {
    fun writeValue(sessionId: String, value: String?) {
        // A null id is stored as {"userId":null}.
        write(sessionId, "user-data", JSONObject().put("userId", value ?: JSONObject.NULL).toString())
    }

    fun writeList(sessionId: String, entries: List<*>?) {
        write(sessionId, "rollouts-state", JSONArray(entries ?: emptyList<Any?>()).toString())
    }

    fun writeMap(sessionId: String, keys: Map<*, *>?, isInternal: Boolean) {
        val json = JSONObject()
        // Keys are converted to strings and null values become JSON null. A null map writes {}.
        keys?.forEach { (k, v) -> json.put(k.toString(), v ?: JSONObject.NULL) }
        write(sessionId, if (isInternal) "internal-keys" else "keys", json.toString())
    }

    private fun write(sessionId: String, name: String, text: String) {
        val dir = File(root, sessionId)
        // mkdirs returns false if the folder already exists, and writeText then replaces the file.
        dir.mkdirs()
        File(dir, name).writeText(text)
    }
}
