package dispatch;

/** The coroutine context that session work is dispatched on. */
public interface DispatchContext {
}
