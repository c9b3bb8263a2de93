package font

import android.graphics.Typeface

/** Receives a typeface once it is ready. */
fun interface TypefaceReceiver {
    /**
     * The typeface may be null, so receivers must handle that case.
     */
    fun onTypefaceReady(typeface: Typeface?)
}
