package typeface

/** Holds the typeface builder in use (TypefaceCompat's implementation). */
object TypefaceFactory {
    /**
     * One shared instance, made when the object is first used.
     */
    val impl = TypefaceImpl()
}
