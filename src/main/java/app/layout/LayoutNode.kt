package app.layout

import android.view.View
import android.view.ViewGroup

/** A view whose size is set from layout requests. */
class LayoutNode(private val view: View) {

    /** Sets the view's layout width and height to [first] and [second], which requests a new layout. */
    fun applyRequest(first: Int, second: Int) {
        // Without existing params a new LayoutParams is built. Assigning it back to
        // view.layoutParams is what requests the new layout.
        val params = view.layoutParams ?: ViewGroup.LayoutParams(first, second)
        params.width = first
        params.height = second
        view.layoutParams = params
    }
}
