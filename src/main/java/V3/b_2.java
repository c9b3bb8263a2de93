package V3;

/** Handler of incoming channel messages: gets the decoded message and the reply that answers it. */
public interface b_2 {
    /**
     * Answer through reply.e. The channel's codec has already decoded the message.
     */
    void b(Object message, A2.m_2 reply);
}
