/*
 * Copies before wrapping, so later changes to the source list don't show through.
 */
package util

import java.util.Collections

/** Unmodifiable list copies. */
object ListUtils {
    @JvmStatic
    fun <T> copyOf(list: List<T>): List<T> = Collections.unmodifiableList(ArrayList(list))
}
