package v2;

/** The completer of a scheduled callable: holds the future it completes. */
public class f_2 {
    /**
     * Final, so each completer completes the same future for its whole life.
     */
    public final h_2 a;

    public f_2(h_2 future) {
        a = future;
    }
}
