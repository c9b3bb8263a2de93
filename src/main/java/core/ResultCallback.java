package core;

/** Receives one result box ({@link results.Outcome} / {@link l4.i_2}) of a plugin call. */
public interface ResultCallback extends z4.l_2 {
}
