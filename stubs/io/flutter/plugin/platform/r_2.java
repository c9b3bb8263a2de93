// Stand-in for an obfuscated Flutter platform-view class whose e(boolean) sets a flag.
package io.flutter.plugin.platform;

/** Keeps the last flag it was given. */
public final class r_2 {
    public Boolean flag;

    public void e(boolean b) {
        flag = b;
    }
}
