package messaging;

/** The standard method codec of method channels (StandardMethodCodec). */
public final class Codec {
    public static final Codec instance = new Codec();

    /**
     * Private, so the shared instance is the only one.
     */
    private Codec() {}
}
