/*
 * Drives the app's channel, parcel and performance classes in one Robolectric test, in a fixed
 * order: a script message posted to Dart, two address-field reads, two sign-in calls, a
 * ConnectionStatus round trip through a Parcel, and two performance tasks on an executor. Engine
 * receives every outgoing channel message and answers each one with the same empty list. Callback
 * results are printed as they arrive. The parcel and the trace are printed from their fields once
 * their step has finished.
 */
package example;

import android.content.Context;
import android.location.Address;
import android.os.Looper;
import android.os.Parcel;

import app.address.AddressFieldExtractor;
import app.auth.handler.AuthCallbackDispatcher;
import app.geocoder.GeocoderWrapper;
import app.parcel.ParcelableDispatcher;
import app.perf.metrics.MetricsRegistry;
import app.perf.metrics.PerfEnableTask;
import app.perf.metrics.ReplyHandler;
import app.perf.metrics.TraceAttributes;
import app.perf.metrics.TraceTask;
import app.pigeon.ChannelConfig;
import app.pigeon.RegistrarHolderA;
import app.pigeon.ScriptMessageChannel;
import app.signin.channel.PlatformAuthorizationRequest;
import app.signin.channel.SignInChannelHandler;
import app.signin.channel.SignInHostImpl;
import apps.AppInstance;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.perf.metrics.Trace;
import connection.ConnectionStatus;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import messaging.MessageCodec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import result.TimedResult;
import webview.InstanceManager;

/**
 * The start: Robolectric plays the Android framework, this class plays the Flutter engine and the
 * Dart side. It joins the real classes as the app does and prints each call and its reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    private static final MessageCodec CODEC = new MessageCodec();

    /** The engine and Dart: prints what arrives on a channel and answers an empty list. */
    static final class Engine implements V3.f_2 {
        /** Decodes what arrives; proxy instances need the instance manager's codec. */
        MessageCodec codec = CODEC;

        @Override
        public void send(String channel, ByteBuffer message, Function1<ByteBuffer, Unit> reply) {
            // Decoding uses the codec field, which can be swapped. Once run installs the instance
            // manager's codec, messages that carry host-created instances can be decoded here.
            System.out.println("dart <- " + channel + " " + codec.decodeMessage(message));
            if (reply != null) {
                // The reply is an encoded empty list whatever the channel. A null reply callback
                // means no answer is expected, so nothing is sent back.
                reply.invoke(CODEC.encodeMessage(Collections.emptyList()));
            }
        }

        @Override
        public void setMessageHandler(String channel, Function2<ByteBuffer, Function1<ByteBuffer, Unit>, Unit> handler) {
            // The handler is only logged and not kept, so nothing in this run can deliver a
            // message from the Dart side to a host handler.
            System.out.println("engine: handler set on " + channel);
        }
    }

    private static void print(String call, Object reply) {
        System.out.println(call + " -> " + reply);
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Engine engine = new Engine();

        // A JavaScript channel's message goes to Dart from the main thread.
        AuthCallbackDispatcher registrar = new AuthCallbackDispatcher(engine, context, new ChannelConfig() {});
        ScriptMessageChannel channel = new ScriptMessageChannel("Print", new RegistrarHolderA(registrar, 0));
        InstanceManager instances = (InstanceManager) registrar.getSecondary();
        // The channel is registered before the message is posted, so the instance manager's codec
        // can represent it when it appears in that message.
        instances.addHostCreatedInstance(channel);
        // This must come before the looper is idled below, because Engine decodes with whatever
        // codec is set at the moment send runs.
        engine.codec = new MessageCodec(instances);
        channel.postMessage("hello");
        // postMessage queues the send on the main thread. Idling the main looper runs that queued
        // work now, so the message is printed before the address step starts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Address fields read for the geocoding channel.
        Address address = new Address(Locale.US);
        address.setLocality("Springfield");
        address.setLatitude(39.8);
        // Both extractors read the same one-element argument list. Only locality and latitude are
        // set on the address, so every other field keeps Address's default.
        List<Object> args = Collections.singletonList(address);
        new AddressFieldExtractor(new GeocoderWrapper(), 8).extract(args, reply -> print("address locality", reply));
        new AddressFieldExtractor(new GeocoderWrapper(), 6).extract(args, reply -> print("address latitude", reply));

        // The sign-in channel: the web client id, then an authorization.
        SignInHostImpl host = new SignInHostImpl(context);
        new SignInChannelHandler(host, 0).onMessage(null, reply -> print("sign-in 0 (web client id)", reply));
        PlatformAuthorizationRequest request = new PlatformAuthorizationRequest(
                Collections.singletonList("email"), null, "a@b.c", "client-id");
        new SignInChannelHandler(host, 4).onMessage(Arrays.asList(request, false), reply -> print("sign-in 4 (authorize)", reply));

        // The framework writes a ConnectionStatus into a Parcel and reads it back through the creator.
        Parcel parcel = Parcel.obtain();
        ParcelableDispatcher.write(new ConnectionStatus(6, 1, 0, "com.example", null,
                new Scope[] {new Scope(1, "email")}, null, null,
                new TimedResult[] {new TimedResult("feature", 1, 2, true)}, null, true, 7, false, "tag"), parcel, 0);
        // Writing leaves the position at the end of the data. Rewinding to 0 makes the creator
        // read from the first written byte.
        parcel.setDataPosition(0);
        ConnectionStatus status = (ConnectionStatus) new ParcelableDispatcher(26).createFromParcel(parcel);
        // A field from the first scope and the first timed result is printed to check that the
        // nested arrays survived the round trip, not only the top-level fields.
        print("parcel 26", status.name + " scope=" + status.scopes[0].uri + " feature=" + status.timedResults[0].name);
        parcel.recycle();

        // Performance: enable collection, then stop a registered trace, on an executor.
        new AppInstance("[DEFAULT]", new AppInstance.Options("app"), true, Collections.emptyMap());
        // A single worker thread runs tasks in the order they are submitted, so enabling
        // collection finishes before the trace task starts.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ReplyHandler perfReply = reply -> {
            Object value = ((l4.i_2) reply).a;
            print("perf reply", value instanceof l4.i_2.Failure ? ((l4.i_2.Failure) value).exception : "success");
            return Unit.INSTANCE;
        };
        executor.execute(new PerfEnableTask(true, perfReply, null));
        Trace trace = new Trace();
        // The trace is registered under 7, the id given to the TraceTask below, before that task
        // is queued, so the task can find it in the shared registry.
        MetricsRegistry.traces.put(7, trace);
        executor.execute(new TraceTask(7L, perfReply,
                new TraceAttributes(Collections.singletonMap("hits", 2.9), Collections.singletonMap("screen", "home")), null, 1));
        executor.shutdown();
        // Shutdown lets the queued tasks finish. Waiting up to five seconds lets the trace fields
        // be read after both tasks have run, unless the wait times out.
        executor.awaitTermination(5, TimeUnit.SECONDS);
        print("trace", "stopped=" + trace.stopped + " metrics=" + trace.metrics + " attributes=" + trace.attributes);
    }
}
