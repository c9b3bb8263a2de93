// Stand-in for the WebView support-library boundary converter (framework objects to their boundary handlers).
package org.chromium.support_lib_boundary;

import android.webkit.WebSettings;
import java.lang.reflect.InvocationHandler;

/** Converts framework WebView objects into the WebView APK's boundary handlers. */
public interface WebkitToCompatConverterBoundaryInterface {
    InvocationHandler convertSettings(WebSettings settings);
}
