/*
 * Creates a DisplayClient and finds the display listeners that its construction registered on the
 * system DisplayManager by comparing snapshots taken before and after. Each listener found is
 * unregistered, and a DelegatingDisplayListener holding the whole set of new listeners is
 * registered in its place.
 */
package app.pigeon

import android.content.Context
import android.hardware.display.DisplayManager
import app.auth.handler.AuthCallbackDispatcher
import com.google.android.gms.internal.play_billing.s0_2

// Every kind keeps only the registrar.
class DisplayListenerManager(val pigeonRegistrar: AuthCallbackDispatcher, kind: Int) {
    fun listenDisplays(): DisplayClient {
        // The Context is read from the registrar's quaternary field, and "display" is the display
        // system service name.
        val displayManager = (pigeonRegistrar.quaternary as Context).getSystemService("display") as DisplayManager
        val before = s0_2.G(displayManager)
        val result = DisplayClient(this)
        val after = s0_2.G(displayManager)
        // removeAll leaves in after only the entries that were not in before, which are those that
        // appeared while DisplayClient(this) ran.
        after.removeAll(before)

        // Listeners added while creating the client are swapped for a delegating one.
        if (after.isNotEmpty()) {
            for (existing in after) {
                displayManager.unregisterDisplayListener(existing as DisplayManager.DisplayListener)
                displayManager.registerDisplayListener(DelegatingDisplayListener(after, displayManager, 0), null)
            }
        }

        return result
    }
}
