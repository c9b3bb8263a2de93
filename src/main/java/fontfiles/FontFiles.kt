package fontfiles

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

/** Maps font files read-only into memory; null when the file cannot be opened. */
object FontFiles {
    /**
     * Both an IOException and a null descriptor give null.
     */
    fun mapFile(context: Context, uri: Uri): ByteBuffer? = try {
        // The mapping stays usable after the descriptor and stream are closed.
        context.contentResolver.openFileDescriptor(uri, "r")?.use { fd ->
            FileInputStream(fd.fileDescriptor).use { it.channel.map(FileChannel.MapMode.READ_ONLY, 0, it.channel.size()) }
        }
    } catch (e: IOException) {
        null
    }
}
