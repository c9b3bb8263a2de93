package webcompat;

import core.ComponentHolder;

/** The compat converter that the WebView APK hands out (WebViewGlueCommunicator role); null while no WebView provider is loaded. */
public final class CompatFactory {
    /**
     * Stays null until assigned; readers have to handle null.
     */
    public static ComponentHolder converterHolder;

    private CompatFactory() {}
}
