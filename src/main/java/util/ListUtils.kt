package util

import java.util.Collections

/** Unmodifiable list copies. */
object ListUtils {
    @JvmStatic
    fun copyOf(list: List<Any>): List<Any> = Collections.unmodifiableList(ArrayList(list))
}
