// Stand-in for Firebase Auth's internal API types (Play services firebase_auth_api).
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Locale;

/** The default locale as a language tag. */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static String languageTag() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
