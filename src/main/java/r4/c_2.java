package r4;

/** A coroutine continuation, used here only as a type. */
public interface c_2 {
}
