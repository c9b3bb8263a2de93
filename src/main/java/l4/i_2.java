package l4;

/**
 * Result box (kotlin Result): holds a success value, or a {@link Failure} that carries the
 * Throwable of a failed call.
 */
public class i_2 {
   public final Object a;

   public i_2(Object value) {
      this.a = value;
   }

   /**
    * A failed call leaves a Failure in a, so check the type before use.
    */
   public static final class Failure {
      public final Throwable exception;

      public Failure(Throwable exception) {
         this.exception = exception;
      }
   }
}
