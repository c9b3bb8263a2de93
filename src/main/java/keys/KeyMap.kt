package keys

/** Custom keys of a crash report; the instance is the lock guarding [entries]. */
class KeyMap {
    val entries: MutableMap<String, String> = HashMap()

    companion object {
        @JvmStatic
        fun sanitize(maxLength: Int, value: String?): String? {
            if (value == null) return null
            val trimmed = value.trim()
            // Trims before cutting. E.g. maxLength 3 and " abcd " give "abc"; null stays null.
            return if (trimmed.length > maxLength) trimmed.substring(0, maxLength) else trimmed
        }
    }
}
