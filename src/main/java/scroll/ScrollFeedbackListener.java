package scroll;

/** Receives scroll feedback: a limit reached or scroll progress (ScrollFeedbackProviderCompat shape). */
public interface ScrollFeedbackListener {
    /**
     * isStart tells which end of the axis was reached.
     */
    void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart);

    void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels);
}
