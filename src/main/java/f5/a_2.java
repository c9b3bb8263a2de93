package f5;

/** Null-safe equality and hash helpers (kotlin Intrinsics). */
public final class a_2 {
   public static boolean n(Object a, Object b) {
      return a == null ? b == null : a.equals(b);
   }

   public static int o(Object x) {
      return x == null ? 0 : x.hashCode();
   }
}
