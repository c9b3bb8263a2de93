/*
 * Background thread that waits for expired AsyncTimeout entries and fires them. Each wait runs
 * under AsyncTimeout.lock; a null result repeats the wait, the queue head ends the thread after
 * clearing head, and any other timeout has timedOut() called after the lock is released.
 * Interrupts are swallowed and the loop continues.
 */
package io;

import java.util.concurrent.locks.ReentrantLock;

public final class Watchdog extends Thread {
   @Override
   public final void run() {
      while(true) {
         try {
            AsyncTimeout timeout;
            do {
               ReentrantLock lock = AsyncTimeout.lock;
               lock.lock();

               try {
                  timeout = TimeoutQueue.awaitTimeout();
                  // The queue head coming back means nothing is left to watch.
                  if(timeout == AsyncTimeout.head) {
                     AsyncTimeout.head = null;
                     return;
                  }
               } finally {
                  lock.unlock();
               }
            } while(timeout == null);

            timeout.timedOut();
         } catch (InterruptedException e) {
         }
      }
   }

   public Watchdog(String name) {
      super(name);
   }
}
