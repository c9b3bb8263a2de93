/*
 * Runnable that passes the enabled flag to a3.b_2.a().b and then answers the callback once: with
 * Unit wrapped in l4.i_2 on success, or through MetricsRegistry.sendError when an exception is
 * thrown.
 */
package app.perf.metrics;

import kotlin.Unit;

public final class PerfEnableTask implements Runnable {
   public final ReplyHandler callback;
   public final boolean enabled;
   public final MetricsRegistry owner;

   public PerfEnableTask(boolean enabled, ReplyHandler callback, MetricsRegistry owner) {
      this.enabled = enabled;
      this.callback = callback;
      this.owner = owner;
   }

   @Override
   public final void run() {
      boolean enabled = this.enabled;
      ReplyHandler callback = this.callback;

      try {
         a3.b_2.a().b(enabled);
         callback.invoke(new l4.i_2(Unit.INSTANCE));
      } catch (Exception e) {
         MetricsRegistry.sendError(callback, e);
      }

   }
}
