/*
 * Keeps pending AsyncTimeouts in a singly linked list behind a sentinel head, ordered by absolute
 * deadline, under AsyncTimeout.lock. schedule inserts nodes, and awaitTimeout is the single wait
 * step that the Watchdog thread calls with that lock held.
 */
package io;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;

/** The queue of pending {@link AsyncTimeout}s that the {@link Watchdog} thread serves. */
public final class TimeoutQueue {
   static final Condition condition = AsyncTimeout.lock.newCondition();
   static final long IDLE_TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(60);

   public static void schedule(AsyncTimeout node, long timeoutNanos) {
      AsyncTimeout.lock.lock();
      try {
         // The first call to schedule creates the sentinel and starts a daemon Watchdog thread.
         if (AsyncTimeout.head == null) {
            AsyncTimeout.head = new AsyncTimeout();
            Watchdog watchdog = new Watchdog("Watchdog");
            watchdog.setDaemon(true);
            watchdog.start();
         }
         node.timeoutAt = System.nanoTime() + timeoutNanos;
         AsyncTimeout prev = AsyncTimeout.head;
         // Comparing differences instead of raw values keeps the order correct even if nanoTime
         // wraps around. A node whose deadline equals an existing one goes after it.
         while (prev.next != null && node.timeoutAt - prev.next.timeoutAt >= 0) {
            prev = prev.next;
         }
         node.next = prev.next;
         prev.next = node;
         // The waiter's sleep only gets shorter when the new node becomes the first node, so only
         // then is it signalled.
         if (prev == AsyncTimeout.head) {
            condition.signal();
         }
      } finally {
         AsyncTimeout.lock.unlock();
      }
   }

   // Returns the unlinked timed-out node, null to look again, or head once idle (lock held).
   public static AsyncTimeout awaitTimeout() throws InterruptedException {
      AsyncTimeout head = AsyncTimeout.head;
      if (head == null) {
         return null;
      }
      AsyncTimeout node = head.next;
      if (node == null) {
         long start = System.nanoTime();
         condition.awaitNanos(IDLE_TIMEOUT_NANOS);
         // The queue counts as idle only when nothing was queued after a full 60-second wait.
         return head.next == null && System.nanoTime() - start >= IDLE_TIMEOUT_NANOS ? head : null;
      }
      // For example, a first node due 5 seconds from now means a wait of up to 5 seconds, after
      // which null makes the caller look again.
      long waitNanos = node.timeoutAt - System.nanoTime();
      if (waitNanos > 0) {
         condition.awaitNanos(waitNanos);
         return null;
      }
      // An expired node is unlinked here, while the lock is still held.
      head.next = node.next;
      node.next = null;
      return node;
   }
}
