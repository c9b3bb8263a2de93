/*
 * Walks a big-endian font's table directory to the meta table, then that table's data maps to the
 * Emji map, and returns a slice of that map's bytes.
 */
package parsing

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Finds the emoji metadata in a font file (the "Emji" data map of its "meta" table). */
object MetadataReader {
    private const val META_TAG = 0x6D657461
    private const val EMJI_TAG = 0x456D6A69

    @Throws(IOException::class)
    fun read(buffer: ByteBuffer): MetadataList {
        // The duplicate keeps the caller's position and limit untouched.
        val font = buffer.duplicate().order(ByteOrder.BIG_ENDIAN)
        val tables = font.getShort(4).toInt() and 0xFFFF
        for (t in 0 until tables) {
            // Table records are 16 bytes long from offset 12, so record 2 starts at 44.
            val record = 12 + 16 * t
            if (font.getInt(record) != META_TAG) continue
            val meta = font.getInt(record + 8)
            for (m in 0 until font.getInt(meta + 12)) {
                val map = meta + 16 + 12 * m
                if (font.getInt(map) == EMJI_TAG) {
                    // Map offsets count from the start of the meta table.
                    font.position(meta + font.getInt(map + 4))
                    font.limit(font.position() + font.getInt(map + 8))
                    return MetadataList(font.slice())
                }
            }
        }
        throw IOException("Cannot read metadata.")
    }
}
