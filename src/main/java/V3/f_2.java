package V3;

import java.nio.ByteBuffer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Binary messenger of the engine: sends bytes on a named channel and hands the reply bytes (null
 * when nobody answers) to the callback; keeps one incoming handler per channel name. The host (the
 * engine and the Dart side) implements it.
 */
public interface f_2 {
    /**
     * reply may be null when the sender wants no answer.
     */
    void send(String channel, ByteBuffer message, Function1<ByteBuffer, Unit> reply);

    /**
     * A null handler removes the channel's handler; setting another one replaces it.
     */
    void setMessageHandler(String channel, Function2<ByteBuffer, Function1<ByteBuffer, Unit>, Unit> handler);
}
