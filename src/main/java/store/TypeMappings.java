/*
 * Builds, once at class load, a lookup table sized to the array that t.a_2.f(9) returns. Each
 * store has its own NoSuchFieldError catch, so one failure leaves only that slot at 0.
 */
package store;

public abstract class TypeMappings {
   // Maps each value's position to its switch case number.
   public static final int[] MAPPING;

   static {
      int[] mapping = new int[t.a_2.f(9).length];

      try {
         mapping[0] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         mapping[1] = 2;
      } catch (NoSuchFieldError e) {
      }

      // Positions are not in case order: position 6 maps to case 3, which pushes positions 2 to 5
      // onto cases 4 to 7.
      try {
         mapping[6] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         mapping[2] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         mapping[3] = 5;
      } catch (NoSuchFieldError e) {
      }

      try {
         mapping[4] = 6;
      } catch (NoSuchFieldError e) {
      }

      try {
         mapping[5] = 7;
      } catch (NoSuchFieldError e) {
      }

      try {
         mapping[7] = 8;
      } catch (NoSuchFieldError e) {
      }

      try {
         mapping[8] = 9;
      } catch (NoSuchFieldError e) {
      }

      MAPPING = mapping;
   }
}
