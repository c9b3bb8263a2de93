package app.perf.metrics;

/** Callback that turns a result box ({@link l4.i_2}) into the channel reply. */
public interface ReplyHandler extends core.ResultCallback {
}
