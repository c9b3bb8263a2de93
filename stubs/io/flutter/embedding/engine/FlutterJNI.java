// Stand-in for Flutter's FlutterJNI (the engine's native interface).
package io.flutter.embedding.engine;

/** Counts the font-manager prefetches it is asked for (native in the engine). */
public final class FlutterJNI {
    public int fontManagerPrefetches;

    public void prefetchDefaultFontManager() {
        fontManagerPrefetches++;
    }
}
