package I;

/** Maps one message to the message that goes on. */
public interface i_2 {
    /**
     * Returns the message to pass on in place of the given one.
     */
    X f(X message);
}
