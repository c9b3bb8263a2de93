/*
 * A WebViewClient whose URL-loading decision is one flag, false by default, so by default the
 * WebView loads every URL itself.
 */
package app.pigeon;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The WebViewClient whose answer to shouldOverrideUrlLoading Dart sets ({@link #returnValueForShouldOverrideUrlLoading}). */
public class WebViewClientImpl extends WebViewClient {
    public boolean returnValueForShouldOverrideUrlLoading = false;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Only main-frame navigations can be overridden; a subframe request returns false and
        // loads normally even when the flag is true.
        return request.isForMainFrame() && returnValueForShouldOverrideUrlLoading;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The String overload has no frame information, so it returns the flag unchanged.
        return returnValueForShouldOverrideUrlLoading;
    }
}
