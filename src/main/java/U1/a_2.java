/*
 * Static helpers that build reply lists and check one WebView feature. w wraps one value in a
 * single-element ArrayList, and the x overloads copy an array or a pair into a new ArrayList, so
 * callers may change the result.
 */
package U1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pigeon reply-list helpers, and the WebView feature check. */
public final class a_2 {
    private a_2() {
    }

    public static List<Object> w(Object value) {
        List<Object> list = new ArrayList<>(1);
        list.add(value);
        return list;
    }

    public static List<Object> x(Object[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static List<Object> x(Object first, Object second) {
        return x(new Object[] {first, second});
    }

    // WebViewFeature.isFeatureSupported: an unknown feature name throws.
    public static boolean u(String feature) {
        // Only the settings feature is recognised; any other name, null included, reaches the
        // throw instead of returning false.
        if (webcompat.Features.settingsFeature.name.equals(feature)) {
            return webcompat.Features.settingsFeature.isSupported();
        }
        throw new RuntimeException("Unknown feature " + feature);
    }
}
