package messaging;

import engine.EngineMessenger;
import kotlin.Unit;
import support.DelegatingAdapter;

/** A method channel: a named channel on the engine's messenger with a method codec. */
public class Channel {
    public final EngineMessenger messenger;
    public final String name;

    public Channel(EngineMessenger messenger, String name, Codec codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(DelegatingAdapter handler) {
        // A null handler unregisters this channel on the messenger.
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        // Each message and its reply go straight to the handler; answering through reply is the
        // handler's job.
        messenger.setMessageHandler(name, (message, reply) -> {
            handler.onMethodCall(message, reply);
            return Unit.INSTANCE;
        });
    }
}
