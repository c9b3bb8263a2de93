package t;

/** Enum-unboxing helper: the ordinals 1..n of an enum with n constants. */
public final class a_2 {
   public static int[] f(int n) {
      int[] values = new int[n];
      // e.g. n = 3 gives [1, 2, 3]; n = 0 gives an empty array.
      for (int i = 0; i < n; i++) {
         values[i] = i + 1;
      }
      return values;
   }
}
