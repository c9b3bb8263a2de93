package u2;

/** A component factory: builds a component from the container it is given. */
public interface c_2 {
    /**
     * Declares no checked exceptions, so a factory can throw only unchecked ones.
     */
    Object c(p_2 container);
}
