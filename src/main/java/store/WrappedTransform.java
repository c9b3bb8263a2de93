package store;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** A data-store update step: applies the wrapped transform to the current value, unchanged. */
public final class WrappedTransform implements Function2<Object, Object, Object> {
   public final Function2<Object, Object, Object> transform;

   /**
    * completion is not stored.
    */
   public WrappedTransform(Function2<Object, Object, Object> transform, Continuation<Object> completion) {
      this.transform = transform;
   }

   @Override
   public Object invoke(Object current, Object continuation) {
      // Passes both arguments to transform and returns its result unchanged.
      return this.transform.invoke(current, continuation);
   }
}
