package app.perf.metrics;

import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

/** The performance plugin: open HTTP metrics and traces by handle, and its error reply. */
public class MetricsRegistry {
   /**
    * Both maps are keyed by the handle Dart uses for the open metric or trace.
    */
   public static final HashMap<Integer, f3.e_2> httpMetrics = new HashMap<>();
   public static final HashMap<Integer, Trace> traces = new HashMap<>();

   public static void sendError(Function1<Object, Object> callback, Exception e) {
      // A null exception or a null message gets the fixed text, so the reply never carries a null
      // message.
      String message = e != null ? e.getMessage() : null;
      // The code is always "firebase_performance" and details are always null.
      callback.invoke(new l4.i_2(new l4.i_2.Failure(new MetricsException("firebase_performance",
            message != null ? message : "An unknown error occurred", null))));
   }
}
