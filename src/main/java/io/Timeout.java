/*
 * Deadline and timeout state kept in public fields; setters return this so calls can be chained.
 */
package io;

public abstract class Timeout {
   /**
    * Shared NoTimeout, whose setter records nothing, so deadlineNanoTime() on it throws.
    */
   public static final NoTimeout EMPTY = new NoTimeout();
   public boolean hasDeadline;
   public long deadlineNanos;
   public long timeoutNanos;

   public Timeout clearDeadline() {
      // Only the flag is cleared; deadlineNanos keeps its old value but cannot be read until a
      // deadline is set again.
      this.hasDeadline = false;
      return this;
   }

   public Timeout clearTimeout() {
      this.timeoutNanos = 0L;
      return this;
   }

   public long deadlineNanoTime() {
      if(this.hasDeadline) {
         return this.deadlineNanos;
      } else {
         throw new IllegalStateException("No deadline");
      }
   }

   public Timeout deadlineNanoTime(long deadlineNanos) {
      this.hasDeadline = true;
      this.deadlineNanos = deadlineNanos;
      return this;
   }
}
