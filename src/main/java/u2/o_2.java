package u2;

/** A qualified component type (the type with no qualifier), the key a container looks up. */
public final class o_2 {
    public final Class<?> b;

    /**
     * Private, so keys are made only through a().
     */
    private o_2(Class<?> type) {
        b = type;
    }

    /** The unqualified key of {@code type}. */
    public static o_2 a(Class<?> type) {
        return new o_2(type);
    }

}
