/*
 * Wraps one delegate. constraintsFlow reads it as the tracker set and follows a work spec's
 * charging, battery-not-low and storage-not-low needs: each needed tracker becomes a callback flow
 * that registers a listener while collected. The flows are combined into one boolean, which is
 * sent again only when it changes.
 */
package core

import app.auth.handler.AuthCallbackDispatcher
import constraints.StateListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import model.WorkSpec
import trackers.ConstraintTracker

/** Holds one component: the WebView compat converter, or the kind-5 constraint trackers that constraintsFlow follows. */
open class ComponentHolder(val delegate: Any?) {

    open fun constraintsFlow(workSpec: WorkSpec?): Flow<Any?> {
        // The cast throws ClassCastException when the holder wraps anything other than the tracker
        // dispatcher.
        val trackers = delegate as AuthCallbackDispatcher
        val applying = ArrayList<ConstraintTracker>()
        // A null spec follows no trackers.
        if (workSpec != null) {
            if (workSpec.requiresCharging) applying.add(trackers.secondary as ConstraintTracker)
            if (workSpec.requiresBatteryNotLow) applying.add(trackers.tertiary as ConstraintTracker)
            if (workSpec.requiresStorageNotLow) applying.add(trackers.quinary as ConstraintTracker)
        }
        val flows = applying.map { tracker ->
            callbackFlow<Any?> {
                val listener = StateListener { trySend(it) }
                tracker.addListener(listener)
                // awaitClose keeps the flow open and removes the listener when collection stops.
                awaitClose { tracker.removeListener(listener) }
            }
        }
        // No value comes out until every tracker has sent a state; with charging true and battery
        // false the result is false, and a storage change that leaves it false sends nothing.
        return combine(flows) { states -> states.all { it == true } }.distinctUntilChanged()
    }
}
