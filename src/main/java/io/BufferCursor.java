/*
 * Cursor bound to a Buffer; close detaches it and fails if already detached.
 */
package io;

import java.io.Closeable;

public final class BufferCursor implements Closeable {
   public Buffer buffer;

   @Override
   public final void close() {
      if(this.buffer != null) {
         this.buffer = null;
      } else {
         throw new IllegalStateException("not attached to a buffer");
      }
   }
}
