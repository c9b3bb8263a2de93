package connection;

import android.os.Bundle;

import result.TimedResult;

/** A connection's result (type 24), filled through its fields. */
public final class ResultBundle {
    /**
     * No constructor arguments; every field starts null or 0 until set.
     */
    public Bundle extras;
    public TimedResult[] timedResults;
    public int code;
    public ParcelFeature feature;
}
