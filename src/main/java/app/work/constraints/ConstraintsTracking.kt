package app.work.constraints

import core.ComponentHolder
import flow.ConstraintsStateCollector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import model.WorkSpec

public object ConstraintsTracking {
    public val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

    // Collects the tracker's flow for the given spec on the dispatcher and hands each value to the collector.
    public fun ComponentHolder.launchTracking(workSpec: WorkSpec?, dispatcher: CoroutineDispatcher, listener: ConstraintsListener): Job {
        // Each call builds a fresh scope, so the returned Job is the only handle for cancelling
        // this collection.
        return CoroutineScope(dispatcher).launch {
              val flow = this@launchTracking.constraintsFlow(workSpec)
              // collect suspends until the flow completes or the Job is cancelled.
              return@launch flow.collect(ConstraintsStateCollector(2, listener, workSpec))
             }
    }

}
