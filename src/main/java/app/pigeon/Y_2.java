package app.pigeon;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The WebViewClient whose answer to shouldOverrideUrlLoading Dart sets ({@link #b}). */
public class Y_2 extends WebViewClient {
    public boolean b = false;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return request.isForMainFrame() && b;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return b;
    }
}
