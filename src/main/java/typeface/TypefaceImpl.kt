/*
 * Opens the first font file a provider returned and builds a platform Typeface from it, mapping
 * the style bits to weight and italic.
 */
package typeface

import android.content.Context
import android.graphics.Typeface
import android.graphics.fonts.FontStyle
import emoji.FontInfo
import java.io.IOException

/** Builds a typeface from the font files a font provider gave. */
class TypefaceImpl {
    fun createFromFontInfo(context: Context, fonts: Array<out FontInfo>, style: Int): Typeface? {
        return try {
            // Only fonts[0] is read, so an empty array throws. A null descriptor yields null, and
            // use closes the descriptor after build. Style BOLD_ITALIC (3), for example, gives
            // bold weight and italic.
            context.contentResolver.openFileDescriptor(fonts[0].uri, "r")?.use { fd ->
                Typeface.Builder(fd.fileDescriptor)
                    .setWeight(if (style and Typeface.BOLD != 0) FontStyle.FONT_WEIGHT_BOLD else FontStyle.FONT_WEIGHT_NORMAL)
                    .setItalic(style and Typeface.ITALIC != 0)
                    .build()
            }
        } catch (e: IOException) {
            // A file that cannot be opened gives no typeface instead of an exception.
            null
        }
    }
}
