package T2;

/** A provider of one component value, read with {@link #get()}. */
public interface b_2 {
    /**
     * The type is not declared, so callers cast the returned value.
     */
    Object get();
}
