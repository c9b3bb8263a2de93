package engine;

/** The engine's Dart executor, which is the binary messenger of its channels. */
public interface EngineMessenger extends V3.f_2 {
}
