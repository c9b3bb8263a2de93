package messages

/** Pigeon argument list of one value (see U1.a_2). */
object MessageArgs {
    /**
     * JvmStatic lets Java call MessageArgs.wrap without the INSTANCE field.
     */
    @JvmStatic
    fun wrap(value: Any?): List<Any?> = U1.a_2.w(value)
}
