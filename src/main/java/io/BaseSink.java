/*
 * Abstract Sink whose methods switch on the kind field. close, flush and write have only a default
 * branch, which throws null and so raises a NullPointerException for every kind. toString returns
 * the Object form unless kind is 1.
 */
package io;

public abstract class BaseSink implements Sink {
   public int kind;

   @Override
   public void close() {
      switch (this.kind) {
         default: {
            throw null;
         }
      }
   }

   @Override
   public void flush() {
      switch (this.kind) {
         default: {
            throw null;
         }
      }
   }

   @Override
   public void write(long byteCount, Buffer source) {
      switch (this.kind) {
         default: {
            throw null;
         }
      }
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      switch (this.kind){
         default: {
            return super.toString();
         }
         case 1: {
            builder.append(this.getClass().getSimpleName());
            builder.append("(");
            // Appending a null Buffer adds the text null, giving e.g. SubclassName(null).
            builder.append((Buffer)null);
            builder.append(")");
            return builder.toString();
         }
      }
   }
}
