package replies;

/** Reply handed to a {@link messaging.ResultCallback}: {@code send(value)} answers the message. */
public interface Reply extends app.reply.Reply<Object> {
}
