/*
 * Forwards both calls to a wrapped delegate; a() first wraps the transform in WrappedTransform
 * with a null second argument, while getData returns the delegate's flow unchanged.
 */
package store;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public final class DelegatingFlow implements a0.i_2 {
   public final a0.i_2 delegate;

   public DelegatingFlow(a0.i_2 delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Object a(Function2<Object, Object, Object> transform, Continuation<Object> continuation) {
      return this.delegate.a(new WrappedTransform(transform, null), continuation);
   }

   @Override
   public final Flow<Object> getData() {
      return this.delegate.getData();
   }
}
