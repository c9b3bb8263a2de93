// Stand-in for a string-concatenation helper (obfuscated into this package).
package com.google.android.recaptcha.internal;

/** Joins two strings. */
public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}
