package io;

import java.util.Arrays;

/** An immutable sequence of bytes, equal to another ByteString with the same bytes. */
public final class ByteString {
   private final byte[] data;

   public ByteString(byte[] data) {
      // Copied, so later changes to the caller's array can't alter equality or hash.
      this.data = data.clone();
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof ByteString && Arrays.equals(((ByteString) o).data, this.data);
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(this.data);
   }
}
