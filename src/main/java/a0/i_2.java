package a0;

/** A data store (androidx DataStore): updates its value with a transform and exposes its data. */
public interface i_2 {
   /**
    * This is the suspend function as the JVM sees it; the result comes back through the
    * continuation.
    */
   Object a(kotlin.jvm.functions.Function2<Object, Object, Object> transform, kotlin.coroutines.Continuation<Object> continuation);

   kotlinx.coroutines.flow.Flow<Object> getData();
}
