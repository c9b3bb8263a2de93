// Stand-in for the WebView support-library boundary interface of WebSettings.
package org.chromium.support_lib_boundary;

/** The WebView APK's side of WebSettingsCompat. */
public interface WebSettingsBoundaryInterface {
    void setPaymentRequestEnabled(boolean enabled);
}
