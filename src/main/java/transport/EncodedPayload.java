/*
 * Pairs a payload's encoded bytes with the encoder that names their format; the array is stored as
 * given, not copied.
 */
package transport;

import events.TransformerEncoder;

/** A payload's bytes and their encoding. */
public final class EncodedPayload {
    public final TransformerEncoder encoding;
    public final byte[] bytes;

    public EncodedPayload(TransformerEncoder encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
