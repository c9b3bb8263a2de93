/*
 * Passes a WebView ValueCallback result to a Kotlin callback as Result.success: cast to Boolean?
 * for kind 0, and to String? for any other kind.
 */
package app.pigeon

import android.webkit.ValueCallback

class ResultCallback(
    val target: Function1<*, Unit>,
    val kind: Int
) : ValueCallback<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun onReceiveValue(value: Any?) {
        when (kind) {
            0 -> (target as (Result<Boolean?>) -> Unit).invoke(Result.success(value as Boolean?))
            else -> (target as (Result<String?>) -> Unit).invoke(Result.success(value as String?))
        }
    }
}
