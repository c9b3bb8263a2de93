package scheduling;

import messaging.MessageCodec;

/** The message channel (see {@link C1.n_2}) as the TOTP channels build it. */
public class ProviderConfig extends C1.n_2 {
    public ProviderConfig(V3.f_2 messenger, String name, MessageCodec codec, Object taskQueue, int flags, boolean unused) {
        // Every argument goes unchanged to C1.n_2.
        super(messenger, name, codec, taskQueue, flags, unused);
    }
}
