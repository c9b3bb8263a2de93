package messaging;

/** Handler of incoming channel messages: gets the decoded message and the reply that answers it. */
public interface ResultCallback {
    /**
     * The message arrives already decoded; the answer goes through reply.
     */
    void onMessage(Object message, replies.Reply reply);
}
