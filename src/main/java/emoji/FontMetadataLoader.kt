/*
 * Queries a font content provider for fonts matching a query string and turns the first result row
 * into a FontInfo. The callback field is volatile, and cleanUp clears it while holding lock.
 */
package emoji

import android.content.ContentUris
import android.content.Context
import android.net.Uri

/** Loads the emoji font from a font provider (FontRequestMetadataLoader) for its callback. */
class FontMetadataLoader(
    val context: Context,
    private val authority: String,
    private val query: String,
    @Volatile var callback: LoaderCallback?
) {
    val lock = Any()

    fun fetchFont(): FontInfo {
        val uri = Uri.Builder().scheme("content").authority(authority).build()
        // Rows are selected by the query argument. A null or empty cursor throws, and use closes
        // the cursor on every path.
        context.contentResolver.query(uri, arrayOf("_id", "file_id", "result_code"), "query = ?", arrayOf(query), null).use { row ->
            if (row == null || !row.moveToFirst()) throw RuntimeException("fetchFonts failed (empty result)")
            val fileIdColumn = row.getColumnIndex("file_id")
            // Without a file_id column, the file uri is the provider uri with the row's _id
            // appended. Otherwise it is file_id appended after an extra file path segment.
            val file = if (fileIdColumn < 0) {
                ContentUris.withAppendedId(uri, row.getLong(row.getColumnIndexOrThrow("_id")))
            } else {
                ContentUris.withAppendedId(uri.buildUpon().appendPath("file").build(), row.getLong(fileIdColumn))
            }
            val resultCodeColumn = row.getColumnIndex("result_code")
            // A missing result_code column counts as 0.
            return FontInfo(file, if (resultCodeColumn < 0) 0 else row.getInt(resultCodeColumn))
        }
    }

    fun cleanUp() {
        synchronized(lock) { callback = null }
    }
}
