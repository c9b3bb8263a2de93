/*
 * Timeout whose deadline setter returns itself without touching any field.
 */
package io;

public final class NoTimeout extends Timeout {
   @Override
   public final Timeout deadlineNanoTime(long deadlineNanos) {
      return this;
   }
}
