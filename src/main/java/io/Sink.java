/*
 * Byte destination that narrows close and flush to throw only InterruptedIOException; write takes
 * the byte count before the source Buffer.
 */
package io;

import java.io.Closeable;
import java.io.Flushable;
import java.io.InterruptedIOException;

public interface Sink extends Closeable, Flushable {
   @Override
   void close() throws InterruptedIOException;

   @Override
   void flush() throws InterruptedIOException;

   void write(long byteCount, Buffer source) throws InterruptedIOException;
}
