/*
 * Readable byte source combining Source with ReadableByteChannel and adding typed reads, skipping
 * and require; several reads declare EOFException when input ends too early.
 */
package io;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;

public interface ProviderHolder extends Source, ReadableByteChannel {
   void require(long byteCount);

   long readLong() throws EOFException;

   ByteString readByteString(long byteCount) throws EOFException;

   String readLine() throws EOFException;

   byte readByte();

   int readInt();

   short readShort() throws EOFException;

   void skip(long byteCount);

   String readString(long byteCount) throws EOFException;
}
