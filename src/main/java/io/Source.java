/*
 * Byte origin that reads into a Buffer and exposes its Timeout.
 */
package io;

import java.io.Closeable;

public interface Source extends Closeable {
   Timeout timeout();

   long read(long byteCount, Buffer sink);
}
