package app.work.constraints;

import model.WorkSpec;

/** Told each constraints state of a tracked work spec. */
public interface ConstraintsListener {
    /**
     * state is untyped; listeners cast it to what the tracker reports.
     */
    void onConstraintsStateChanged(WorkSpec workSpec, Object state);
}
