// Stand-in for the string and error helpers that R8 moved into this class.
package com.google.android.recaptcha.internal;

/** Joins strings, and builds the webview channel's (code, message, details) error as a failure box. */
public final class a_2 {
   public static String k(String a, Object b, String c, String d) {
      return a + b + c + d;
   }

   public static void r(String code, String message, String details) {
      android.support.v4.media.session.b_2.j(new i4.a_2(code, message, details));
   }
}
