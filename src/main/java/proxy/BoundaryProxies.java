package proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/** Wraps the WebView APK's boundary objects in proxies of the app's boundary interfaces. */
public final class BoundaryProxies {
    private BoundaryProxies() {}

    @SuppressWarnings("unchecked")
    public static <T> T castTo(Class<T> iface, InvocationHandler handler) {
        // A null handler gives null rather than a proxy.
        if (handler == null) return null;
        // The proxy uses the interface's own class loader and implements only that one interface.
        return (T) Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, handler);
    }
}
