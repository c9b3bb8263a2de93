package sending

import runtime.TransportContext

/** The transport a report sender logs through, bound to its transport context. */
class TransportHolder(val context: TransportContext)
