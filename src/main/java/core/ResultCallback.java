package core;

import kotlin.jvm.functions.Function1;

/** Receives one result box ({@link results.Outcome} / {@link l4.i_2}) of a plugin call. */
public interface ResultCallback extends Function1<Object, Object> {
}
