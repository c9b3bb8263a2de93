package webcompat;

import java.util.HashSet;
import java.util.Set;

/** The WebView features the app checks, and the feature names the WebView APK reports (none without a provider). */
public final class Features {
    /**
     * Starts empty, so isSupported() is false for every feature until names are added.
     */
    public static final Set<String> webViewFeatures = new HashSet<>();
    public static final ApiFeature settingsFeature = new ApiFeature("PAYMENT_REQUEST");

    private Features() {}
}
