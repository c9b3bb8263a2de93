package operations

/** Runs an operation with an optional argument. */
fun interface OperationRunner {
    /**
     * Takes any argument, null included.
     */
    fun execute(arg: Any?)
}
