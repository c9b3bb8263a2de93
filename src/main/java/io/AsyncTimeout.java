package io;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A timeout that a background {@link Watchdog} fires: queued nodes are linked from {@link #head}
 * in deadline order, and {@link #timedOut()} runs when a node's deadline passes.
 */
public class AsyncTimeout extends Timeout {
   public static final ReentrantLock lock = new ReentrantLock();
   /**
    * A sentinel with no deadline; real nodes follow it. Guarded by lock.
    */
   public static AsyncTimeout head;

   AsyncTimeout next;
   /**
    * Absolute System.nanoTime() deadline; compare by subtraction, never with < directly.
    */
   long timeoutAt;

   protected void timedOut() {
   }
}
