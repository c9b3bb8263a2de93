package flow

import app.work.constraints.ConstraintsListener
import kotlinx.coroutines.flow.FlowCollector
import model.WorkSpec

/** Hands each constraints state of a work spec to its listener. */
class ConstraintsStateCollector(
    val kind: Int,
    val listener: ConstraintsListener,
    val workSpec: WorkSpec?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every emitted value is passed on unchanged; workSpec may be null.
        listener.onConstraintsStateChanged(workSpec, value)
    }
}
