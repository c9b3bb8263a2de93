/*
 * Exercises the io helpers, the store wrappers and the performance-metrics tasks the way their
 * callers use them. Tasks report through ReplyHandlerImpl into the sent list. A success is a
 * one-element list holding null, and a failure is the channel name, a message and null. TraceTask
 * finds metrics and traces by handle in MetricsRegistry's static maps, copies attributes onto
 * them, stops them and removes them. Because those maps outlive a test, the test that leaves an
 * entry behind clears it in finally.
 */
package app.perf.metrics;

import static org.junit.Assert.*;

import apps.AppInstance;
import com.google.firebase.perf.metrics.Trace;
import io.AsyncTimeout;
import io.BaseSink;
import io.Buffer;
import io.BufferCursor;
import io.ByteString;
import io.ByteStringList;
import io.Timeout;
import io.TimeoutQueue;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import store.DelegatingFlow;
import store.TypeMappings;

/** Jobs of io, store and app.perf.metrics, run as their callers run them. */
@RunWith(RobolectricTestRunner.class)
public class PerfIoStoreTest {
    /**
     * Every reply the handler receives is appended here in order, so each test can assert the full
     * reply sequence.
     */
    private final List<Object> sent = new ArrayList<>();
    private final ReplyHandler cb = new ReplyHandlerImpl(sent::add, 0);

    /**
     * Wraps fresh UTF-8 bytes on each call, so the lookups below compare by content, not identity.
     */
    private static ByteString bs(String s) {
        return new ByteString(s.getBytes(StandardCharsets.UTF_8));
    }

    // --- io ---

    @Test
    public void timeoutDeadlines() {
        // An empty anonymous subclass is enough for a working Timeout; deadlineNanoTime(long)
        // returns the same instance, so calls can chain.
        Timeout t = new Timeout() {};
        assertSame(t, t.deadlineNanoTime(5000));
        assertEquals(5000, t.deadlineNanoTime());
        t.clearDeadline();
        IllegalStateException e = assertThrows(IllegalStateException.class, t::deadlineNanoTime);
        assertEquals("No deadline", e.getMessage());
        // timeoutNanos is a plain field; clearTimeout resets it to 0 and returns the receiver.
        t.timeoutNanos = 7;
        assertSame(t, t.clearTimeout());
        assertEquals(0, t.timeoutNanos);
        // The EMPTY instance ignores a deadline: it returns itself and hasDeadline stays false, so
        // setting one does not change the shared constant.
        assertSame(Timeout.EMPTY, Timeout.EMPTY.deadlineNanoTime(5));
        assertFalse(Timeout.EMPTY.hasDeadline);
    }

    @Test
    public void bufferCursorCloses() {
        BufferCursor c = new BufferCursor();
        // A cursor must be attached before close. Closing detaches it by nulling buffer, so a
        // second close fails like the first.
        assertEquals("not attached to a buffer", assertThrows(IllegalStateException.class, c::close).getMessage());
        c.buffer = new Buffer();
        c.close();
        assertNull(c.buffer);
        assertThrows(IllegalStateException.class, c::close);
    }

    @Test
    public void byteStringListLooksUpByContent() {
        ByteString a = bs("a"), b = bs("b");
        // bs("b") is a new object equal to b, which shows lookup by content; lastIndexOf finds the
        // third slot, which holds a.
        ByteStringList list = new ByteStringList(new ByteString[] {a, b, a}, new int[0]);
        assertEquals(3, list.size());
        assertEquals(b, list.get(1));
        assertTrue(list.contains(bs("b")));
        assertEquals(0, list.indexOf(bs("a")));
        assertEquals(2, list.lastIndexOf(a));
        assertEquals(Arrays.asList(a, b, a), list);
        // Arguments that are not a ByteString give false or -1 instead of throwing.
        assertFalse(list.contains("a"));
        assertEquals(-1, list.indexOf("a"));
        assertEquals(-1, list.lastIndexOf("a"));
        // Indexing past the end throws the array exception rather than IndexOutOfBoundsException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> list.get(3));
    }

    @Test
    public void watchdogFiresTimeoutsAndEndsWhenIdle() throws Exception {
        List<Thread> fired = new CopyOnWriteArrayList<>();
        List<Boolean> locked = new CopyOnWriteArrayList<>();
        // Each Node records, when it fires, the thread it runs on and whether that thread holds
        // AsyncTimeout.lock. The all-false list later shows that timedOut runs with the lock
        // released.
        class Node extends AsyncTimeout {
            @Override
            protected void timedOut() {
                locked.add(AsyncTimeout.lock.isHeldByCurrentThread());
                fired.add(Thread.currentThread());
            }
        }
        long start = System.nanoTime();
        // The loop polls every 10 ms; the elapsed-time check shows the node did not fire before
        // its 100 ms timeout.
        TimeoutQueue.schedule(new Node(), TimeUnit.MILLISECONDS.toNanos(100));
        while (fired.isEmpty()) Thread.sleep(10);
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(100));
        // The thread that ran timedOut is the watchdog; being a daemon, it cannot keep the JVM
        // alive.
        Thread watchdog = fired.get(0);
        assertTrue(watchdog.isDaemon());

        // An interrupt while it waits is swallowed: the same thread still fires the next node.
        watchdog.interrupt();
        TimeoutQueue.schedule(new Node(), TimeUnit.MILLISECONDS.toNanos(50));
        while (fired.size() < 2) Thread.sleep(10);
        assertSame(watchdog, fired.get(1));
        assertEquals(Arrays.asList(false, false), locked);

        // With nothing queued, the watchdog ends by itself; the 80 second join only bounds the
        // wait. Afterwards the queue head is null and no extra timeout has fired.
        watchdog.join(80_000);
        assertFalse(watchdog.isAlive());
        assertNull(AsyncTimeout.head);
        assertEquals(2, fired.size());
    }

    static class Foo extends BaseSink {}

    @Test
    public void baseSinkDefaults() {
        Foo sink = new Foo();
        // A bare subclass throws NullPointerException from close, flush and write, and with kind 1
        // its toString is the simple class name around null.
        assertThrows(NullPointerException.class, sink::close);
        assertThrows(NullPointerException.class, sink::flush);
        assertThrows(NullPointerException.class, () -> sink.write(1, null));
        sink.kind = 1;
        assertEquals("Foo(null)", sink.toString());
    }

    // --- store ---

    @Test
    public void delegatingFlowUpdatesThroughTheDelegate() {
        kotlinx.coroutines.flow.Flow<Object> data = kotlinx.coroutines.flow.FlowKt.emptyFlow();
        Object[] stored = {41};
        // The stub store applies the transform to its one stored value and keeps the result, so
        // DelegatingFlow.a must pass the transform through to it.
        a0.i_2 dataStore = new a0.i_2() {
            @Override
            public Object a(kotlin.jvm.functions.Function2<Object, Object, Object> transform, kotlin.coroutines.Continuation<Object> k) {
                return stored[0] = transform.invoke(stored[0], k);
            }

            @Override
            public kotlinx.coroutines.flow.Flow<Object> getData() {
                return data;
            }
        };
        DelegatingFlow flow = new DelegatingFlow(dataStore);
        // 41 plus one gives 42, both as the returned value and as the stored one, and getData
        // hands back the delegate's own flow.
        assertEquals(42, flow.a((v, k) -> (Integer) v + 1, null));
        assertEquals(42, stored[0]);
        assertSame(data, flow.getData());
    }

    @Test
    public void typeMappingsOrder() {
        // The order is not sorted: 3 sits between 7 and 8, so position in the table carries
        // meaning.
        assertArrayEquals(new int[] {1, 2, 4, 5, 6, 7, 3, 8, 9}, TypeMappings.MAPPING);
    }

    // --- app.perf.metrics ---

    @Test
    public void perfEnableTaskSetsTheSwitch() {
        // Creating the app under the default name makes it the default app, which PerfEnableTask
        // needs in order to reach the enabled flag.
        AppInstance app = new AppInstance("[DEFAULT]", new AppInstance.Options("id"), true, new HashMap<>());
        new PerfEnableTask(true, cb, null).run();
        assertEquals(Boolean.TRUE, a3.b_2.a().enabled);
        assertEquals(Collections.singletonList(Collections.singletonList(null)), sent);

        // Without a default app the switch cannot be reached: the error is the one reply.
        app.delete();
        sent.clear();
        // The expected error text is taken from getDefault itself, so the assertion does not
        // depend on its wording.
        String noApp = assertThrows(IllegalStateException.class, AppInstance::getDefault).getMessage();
        new PerfEnableTask(false, cb, null).run();
        assertEquals(Collections.singletonList(Arrays.asList("firebase_performance", noApp, null)), sent);
    }

    private static Map<Object, Object> map(Object k, Object v) {
        Map<Object, Object> m = new HashMap<>();
        m.put(k, v);
        return m;
    }

    @Test
    public void traceTaskStopsHttpMetric() {
        f3.e_2 m = new f3.e_2();
        // Puts handle 5 in the static registry; the task must find, update, stop and remove it.
        MetricsRegistry.httpMetrics.put(5, m);
        // 4294967301 wraps to handle 5.
        new TraceTask(4294967301L, cb, new HttpMetricAttributes(200L, 100L, 300L, "application/json", map("k", "v")), null, 0).run();
        // HttpMetricAttributes takes response code, request size, response size, content type and
        // attributes in that order, so 100 lands on requestPayloadBytes and 300 on
        // responsePayloadBytes.
        assertEquals(200, m.a.httpResponseCode);
        assertEquals(100, m.a.requestPayloadBytes);
        assertEquals("application/json", m.a.responseContentType);
        assertEquals(300, m.a.responsePayloadBytes);
        // The attributes are copied into a HashMap, so equality does not depend on the metric's
        // own map type.
        assertEquals(map("k", "v"), new HashMap<Object, Object>(m.attributes));
        assertTrue(m.stopped);
        assertFalse(MetricsRegistry.httpMetrics.containsKey(5));

        // Unknown handle: success all the same.
        new TraceTask(99L, cb, new HttpMetricAttributes(null, null, null, null, null), null, 0).run();
        // A handle with no entry is not an error: both runs reply with the success list.
        List<Object> ok = Collections.singletonList(null);
        assertEquals(Arrays.asList(ok, ok), sent);
    }

    @Test
    public void traceTaskKeepsHttpMetricOnBadAttribute() {
        f3.e_2 m = new f3.e_2();
        MetricsRegistry.httpMetrics.put(5, m);
        try {
            // The value 1 is not a String, so copying attributes fails with a ClassCastException
            // whose message becomes the error reply. The metric stays registered and unstopped, so
            // the failure comes before stop and removal.
            new TraceTask(5L, cb, new HttpMetricAttributes(null, null, null, null, map("k", 1)), null, 0).run();
            assertEquals(1, sent.size());
            List<?> reply = (List<?>) sent.get(0);
            assertEquals("firebase_performance", reply.get(0));
            assertTrue(((String) reply.get(1)).contains("cannot be cast"));
            assertSame(m, MetricsRegistry.httpMetrics.get(5));
            assertFalse(m.stopped);
        } finally {
            // The registry is static, so the entry this test leaves behind is cleared here to keep
            // the other tests independent.
            MetricsRegistry.httpMetrics.clear();
        }
    }

    @Test
    public void traceTaskStopsTrace() {
        Trace tr = new Trace();
        MetricsRegistry.traces.put(7, tr);
        // The last argument is 1 here and 0 in the HTTP-metric tests, matching TraceAttributes
        // versus HttpMetricAttributes.
        new TraceTask(7L, cb, new TraceAttributes(map("hits", 2.9), map("screen", "home")), null, 1).run();
        assertEquals("home", tr.attributes.get("screen"));
        // The double 2.9 is stored as the Long 2, so metric values are cut toward zero, not
        // rounded.
        assertEquals(Long.valueOf(2), tr.metrics.get("hits"));
        assertTrue(tr.stopped);
        assertFalse(MetricsRegistry.traces.containsKey(7));

        new TraceTask(8L, cb, new TraceAttributes(null, null), null, 1).run();
        List<Object> ok = Collections.singletonList(null);
        assertEquals(Arrays.asList(ok, ok), sent);
    }

    @Test
    public void valueClassesCompareByFields() {
        // Value classes are equal, with equal hashes, when every field matches, and unequal when
        // one differs; they are not equal to null, and toString lists the fields by name.
        HttpMetricOptions get = new HttpMetricOptions("u", HttpMethod.GET);
        assertEquals(get, new HttpMetricOptions("u", HttpMethod.GET));
        assertEquals(get.hashCode(), new HttpMetricOptions("u", HttpMethod.GET).hashCode());
        assertNotEquals(get, new HttpMetricOptions("u", HttpMethod.POST));
        assertFalse(get.equals(null));
        assertEquals("HttpMetricOptions(url=u, httpMethod=GET)", get.toString());

        HttpMetricAttributes attrs = new HttpMetricAttributes(200L, null, null, null, null);
        assertEquals(attrs, new HttpMetricAttributes(200L, null, null, null, null));
        assertEquals(attrs.hashCode(), new HttpMetricAttributes(200L, null, null, null, null).hashCode());
        assertNotEquals(attrs, new HttpMetricAttributes(201L, null, null, null, null));
        // toString uses the names requestPayloadSize and responsePayloadSize, not the Bytes names
        // of the metric fields.
        assertEquals("HttpMetricAttributes(httpResponseCode=200, requestPayloadSize=null, responsePayloadSize=null,"
                + " responseContentType=null, attributes=null)", attrs.toString());

        Map<Object, Object> m = map("m", 1);
        assertEquals(new TraceAttributes(m, null), new TraceAttributes(map("m", 1), null));
        assertEquals(new TraceAttributes(m, null).hashCode(), new TraceAttributes(map("m", 1), null).hashCode());
        // The same map in the metrics slot and in the attributes slot gives unequal objects, so
        // position matters.
        assertNotEquals(new TraceAttributes(m, null), new TraceAttributes(null, m));
        assertEquals("TraceAttributes(metrics={m=1}, attributes=null)", new TraceAttributes(m, null).toString());
    }
}
