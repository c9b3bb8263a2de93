package support;

import java.nio.ByteBuffer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

/**
 * Kind 5 applies a WebSettings flag through the WebView APK's settings boundary (the target);
 * kind 8 is the method-call handler of the "flutter/deferredcomponent" channel.
 */
public class DelegatingAdapter {
    public final Object target;

    public DelegatingAdapter(Object target, int kind) {
        // kind is not kept, so the caller decides which method applies.
        this.target = target;
    }

    public void applyFlag(boolean enabled) {
        ((WebSettingsBoundaryInterface) target).setPaymentRequestEnabled(enabled);
    }

    public void onMethodCall(ByteBuffer message, Function1<ByteBuffer, Unit> reply) {
        // No deferred-component manager: the call is left unanswered.
    }
}
