package results;

/** The same result box as {@link l4.i_2}, under the name the core plugin uses. */
public class Outcome extends l4.i_2 {
   public Outcome(Object value) {
      // Adds nothing: the value goes straight to l4.i_2.
      super(value);
   }
}
