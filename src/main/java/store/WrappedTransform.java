package store;

/** A data-store update step: applies the wrapped transform to the current value, unchanged. */
public final class WrappedTransform implements z4.p_2 {
   public final z4.p_2 transform;

   public WrappedTransform(z4.p_2 transform, r4.c_2 completion) {
      this.transform = transform;
   }

   @Override
   public Object invoke(Object current, Object continuation) {
      return this.transform.invoke(current, continuation);
   }
}
