// Stand-in for the kotlin Result helpers (createFailure and the success call) that R8 moved here.
package android.support.v4.media.session;

/** Builds result boxes: a failure box of a Throwable, or a success box handed to a callback. */
public final class b_2 {
   public static Object j(Throwable t) {
      return new l4.i_2(new l4.i_2.Failure(t));
   }

   public static void g(kotlin.jvm.functions.Function1<Object, Object> handler, Object value) {
      handler.invoke(new l4.i_2(value));
   }
}
