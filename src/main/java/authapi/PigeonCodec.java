package authapi;

import messaging.MessageCodec;

/** The message codec of the firebase_auth Pigeon channels. */
public class PigeonCodec extends MessageCodec {
    /**
     * One shared codec instance, so every channel encodes alike.
     */
    public static final PigeonCodec instance = new PigeonCodec();
}
