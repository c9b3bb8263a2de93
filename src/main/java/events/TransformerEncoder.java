package events;

/** The encoding of a transport payload, by name. */
public final class TransformerEncoder {
    public final String name;

    /**
     * The name is stored as given, with no checking or normalising.
     */
    public TransformerEncoder(String name) {
        this.name = name;
    }
}
