/*
 * Binds one named messenger channel to a codec that works in both directions. o encodes an
 * outgoing message and sends it; when a reply callback is given, the reply bytes are decoded
 * before it sees them. setHandler registers a messenger handler that decodes each incoming
 * message, wraps the binary reply in an Answer, and dispatches on the handler's type; null
 * unregisters the channel.
 */
package C1;

import V3.c_2;
import V3.f_2;
import java.nio.ByteBuffer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import messaging.MessageCodec;

/** Message channel: sends encoded values on a named channel of the messenger and delivers incoming ones to its handler. */
public class n_2 {
    public final f_2 messenger;
    public final String name;
    public final MessageCodec codec;

    public n_2(f_2 messenger, String name, MessageCodec codec, Object taskQueue, int flags, boolean unused) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void o(Object message, c_2 reply) {
        // A null reply passes a null callback to the messenger rather than a wrapper, so nothing
        // is decoded for a send that expects no answer.
        messenger.send(name, codec.encodeMessage(message), reply == null ? null : bytes -> {
            reply.e(codec.decodeMessage(bytes));
            return Unit.INSTANCE;
        });
    }

    /** Handler: a V3.b_2, messaging.ResultCallback or app.callback.ResultCallback; null removes it. */
    public void setHandler(Object handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        // A fresh Answer is built for each incoming message around that message's own binary
        // reply.
        messenger.setMessageHandler(name, (bytes, binaryReply) -> {
            Object message = codec.decodeMessage(bytes);
            Answer reply = new Answer(codec, binaryReply);
            // Checks run in order, so an object implementing several handler types is treated as
            // V3.b_2 first; anything that is neither of the first two is cast to
            // app.callback.ResultCallback, and a wrong type only fails with ClassCastException
            // when a message arrives.
            if (handler instanceof V3.b_2) {
                ((V3.b_2) handler).b(message, reply);
            } else if (handler instanceof messaging.ResultCallback) {
                ((messaging.ResultCallback) handler).onMessage(message, reply);
            } else {
                ((app.callback.ResultCallback) handler).extract(message, reply);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Answer implements both reply interfaces so the same object suits all three handler kinds;
     * send forwards to e, which encodes with the channel's codec.
     */
    private static final class Answer implements A2.m_2, replies.Reply {
        private final MessageCodec codec;
        private final Function1<ByteBuffer, Unit> binaryReply;

        Answer(MessageCodec codec, Function1<ByteBuffer, Unit> binaryReply) {
            this.codec = codec;
            this.binaryReply = binaryReply;
        }

        @Override
        public void e(Object reply) {
            binaryReply.invoke(codec.encodeMessage(reply));
        }

        @Override
        public void send(Object value) {
            e(value);
        }
    }
}
