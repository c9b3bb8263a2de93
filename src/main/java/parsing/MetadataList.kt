package parsing

import java.nio.ByteBuffer

/** The emoji metadata ("meta" table, "Emji" data) read out of a font file. */
class MetadataList(val data: ByteBuffer)
