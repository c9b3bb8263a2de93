package emoji

import android.net.Uri

/** A font a font provider answered with: its file and result code (0 OK, 1 not found, 2 unavailable). */
class FontInfo(val uri: Uri, val resultCode: Int)
