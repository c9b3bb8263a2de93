package lists

/** Pigeon reply-list helpers (see U1.a_2). */
object ParcelWriter {
    /**
     * JvmStatic lets Java call these without going through INSTANCE.
     */
    @JvmStatic
    fun listOfValue(value: Any?): List<Any?> = U1.a_2.w(value)

    @JvmStatic
    fun listOfValues(vararg values: Any?): List<Any?> = U1.a_2.x(values)
}
