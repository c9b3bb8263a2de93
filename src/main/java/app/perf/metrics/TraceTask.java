/*
 * Runnable that finishes one tracked measurement and reports the outcome through the callback. The
 * kind field picks the branch; handleId is narrowed to int and used as the Integer key into a
 * static map held by MetricsRegistry, either httpMetrics or traces. A found entry gets the values
 * from data applied, is finished, and is then removed, so a second stop with the same handle finds
 * nothing. Exceptions from lookup or finishing go to MetricsRegistry.sendError instead of a
 * result.
 */
package app.perf.metrics;

import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TraceTask implements Runnable {
    /**
     * HttpMetricAttributes for kind 0 and TraceAttributes for other kinds; run casts it to the
     * type that matches kind.
     */
    public final Object data;
    public final int kind;
    public final MetricsRegistry owner;
    public final Function1<Object, Object> callback;
    public final long handleId;

    public TraceTask(final long handleId, final Function1<Object, Object> callback, final Object data, final MetricsRegistry owner, final int kind) {
        this.kind = kind;
        this.handleId = handleId;
        this.callback = callback;
        this.data = data;
        this.owner = owner;
    }

    // Kind 0 stops an HTTP metric, any other kind stops a trace.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final long handleId = this.handleId;
                final ReplyHandler callback = (ReplyHandler) this.callback;
                final HttpMetricAttributes data = (HttpMetricAttributes) this.data;
                final HashMap httpMetrics = MetricsRegistry.httpMetrics;
                int n;
                f3.e_2 metric;

                try{
                    // The cast keeps only the low 32 bits, e.g. handle 7L becomes key 7; get
                    // autoboxes it to Integer, matching the remove below.
                    n = (int) handleId;
                    metric = (f3.e_2) httpMetrics.get(n);
                } catch (Exception e) {
                    MetricsRegistry.sendError(callback, e);
                    return;
                }
                final Unit value = Unit.INSTANCE;

                try{
                    // An unknown or already stopped handle is not an error: the callback still
                    // gets the Unit reply.
                    if (metric == null) {
                        callback.invoke(new l4.i_2(value));
                    } else {
                        f3.f_2 builder = metric.a;
                        // Each non-null field is passed to its own method on metric.a and null
                        // fields are skipped; the response code is narrowed from long to int
                        // first.
                        Number fieldValue = data.httpResponseCode;
                        if (fieldValue != null) {
                            builder.d((int) fieldValue.longValue());
                        }

                        fieldValue = data.requestPayloadSize;
                        if (fieldValue != null) {
                            builder.e(fieldValue.longValue());
                        }

                        String responseContentType = data.responseContentType;
                        if (responseContentType != null) {
                            builder.g(responseContentType);
                        }

                        fieldValue = data.responsePayloadSize;
                        if (fieldValue != null) {
                            builder.h(fieldValue.longValue());
                        }

                        Map attributes = data.attributes;
                        if (attributes != null) {
                            // Keys and values are cast to String, so a non-string entry throws
                            // ClassCastException, which the catch reports through sendError while
                            // the metric stays in the map.
                            for (Map.Entry entry : (Set<Map.Entry>) attributes.entrySet()) {
                                metric.a((String) entry.getKey(), (String) entry.getValue());
                            }
                        }

                        // Removal and the reply happen only after b() returns, so a failure there
                        // leaves the entry registered and sends an error instead.
                        metric.b();
                        httpMetrics.remove(Integer.valueOf(n));
                        callback.invoke(new l4.i_2(value));
                    }

                } catch (Exception e) {
                    MetricsRegistry.sendError(callback, e);
                }
                break;
            }
            default: {
                final long handleId2 = this.handleId;
                final ReplyHandler callback2 = (ReplyHandler) this.callback;
                final TraceAttributes data = (TraceAttributes) this.data;
                final HashMap traces = MetricsRegistry.traces;
                int n2;
                Trace trace;
                try {
                    n2 = (int) handleId2;
                    trace = (Trace) traces.get(n2);
                } catch (Exception e) {
                    MetricsRegistry.sendError(callback2, e);
                    return;
                }
                final Unit value2 = Unit.INSTANCE;
                try{
                    if (trace == null) {
                        callback2.invoke(new l4.i_2(value2));
                    } else {
                        // Attributes are applied before metrics, and both before stop().
                        final Map attributes2 = data.attributes;
                        if (attributes2 != null) {
                            for (final Map.Entry entry3 : (Set<Map.Entry>) attributes2.entrySet()) {
                                trace.putAttribute((String) entry3.getKey(), (String) entry3.getValue());
                            }
                        }

                        final Map metrics = data.metrics;
                        if (metrics != null) {
                            for (final Map.Entry entry2 : (Set<Map.Entry>) metrics.entrySet()) {
                                // A value only needs to be a Number and is narrowed with
                                // longValue, e.g. 2.9 becomes 2.
                                trace.putMetric((String) entry2.getKey(), ((Number) entry2.getValue()).longValue());
                            }
                        }

                        trace.stop();
                        traces.remove(Integer.valueOf(n2));
                        callback2.invoke(new l4.i_2(value2));
                    }

                } catch (Exception e) {
                    MetricsRegistry.sendError(callback2, e);
                }
                break;
            }
        }
    }
}
