package t1;

/** A transport transformer: turns an event into the payload that is sent. */
public interface d_2 {
    /**
     * Both input and output are untyped; each implementation defines them.
     */
    Object apply(Object event);
}
