package channels;

import android.graphics.Typeface;
import messaging.MessageCodec;

/**
 * Two roles under one name: the emoji metadata repository (a typeface with its font metadata),
 * and a message channel built like {@link C1.n_2} whose {@link #send} sends through it.
 */
public class MetadataChannel {
    public final Typeface typeface;
    public final Object metadata;
    private final C1.n_2 channel;

    public MetadataChannel(Typeface typeface, Object metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
        // Null in the repository role, so send would throw NullPointerException.
        this.channel = null;
    }

    public MetadataChannel(V3.f_2 messenger, String name, MessageCodec codec, Object taskQueue, int flags, boolean unused) {
        // The channel role leaves typeface and metadata null.
        this.typeface = null;
        this.metadata = null;
        this.channel = new C1.n_2(messenger, name, codec, taskQueue, flags, unused);
    }

    public void send(Object message, V3.c_2 reply) {
        channel.o(message, reply);
    }
}
