package V3;

/** Reply callback of a channel: gets the decoded answer to a message sent to Dart (null when none came). */
public interface c_2 {
    /**
     * Called when the answer arrives; the argument may be null.
     */
    void e(Object reply);
}
