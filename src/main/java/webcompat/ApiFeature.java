package webcompat;

/** A WebView feature known by name; it is supported when the WebView APK reports that name. */
public class ApiFeature {
    public final String name;

    public ApiFeature(String name) {
        this.name = name;
    }

    public boolean isSupported() {
        // Reads the shared set on every call, so names added later are picked up.
        return Features.webViewFeatures.contains(name);
    }
}
