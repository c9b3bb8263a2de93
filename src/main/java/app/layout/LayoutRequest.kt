package app.layout

/** A requested layout size: [first] is the width, [second] the height (pixels or a LayoutParams constant). */
class LayoutRequest(val first: Int, val second: Int)
